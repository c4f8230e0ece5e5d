package app.dictionary;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.priletor.game.Dictionary.Definition;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Fetches a Definition from a web API.
 *
 */
public abstract class DefinitionFetcher
{
   protected static final String[] SOURCES = { "wiktionary",
                                             "wordnet",
                                             "gcide"
   };

   // Wordnik API key: Base64, each char XORed with 200
   static int[] KEY_DATA = {};

   static Json json;

   // The API's address; the system property points it elsewhere (e.g. at a local stand-in).
   static String baseUrl = System.getProperty("dictionary.url", "https://api.wordnik.com/v4/word.json/");

   static
   {
      json = new Json();
      json.setIgnoreDeprecated(true);
      json.setIgnoreUnknownFields(true);
   }

   /**
    * Gets an Array of Definition objects for the specified word.
    * 
    * @param word
    *           The word to look up.
    * @return Returns the definitions, or null if none were found.
    * @throws Exception
    *            The word is empty.
    */
   public static Array lookup ( String word ) throws Exception
   {
      return lookupAttempt(word, 0);
   }

   public static Array lookupAttempt(String word, int attempt) throws Exception
   {
      // This check is outside the try, so an empty word throws to the caller instead of moving on
      // to another attempt.
      if (word == null || word.isEmpty())
         throw new Exception("Cannot look up definitions for an empty word.");
      String raw = word.toLowerCase();
      String normalized = DictionaryText.normalizeWord(word);
      try
      {
    	 // Attempts 0 to 5 go through SOURCES in order, each tried first with the lowercased word
    	 // and then with the normalized form. For example, attempt 3 uses "wordnet" with the
    	 // normalized word.
    	 if (attempt % 2 == 0){
	         return parseDefinitions(httpGet(buildUrl(raw, attempt / 2)));
    	 }
    	 else
    	 {
	         return parseDefinitions(httpGet(buildUrl(normalized, attempt / 2)));    		 
    	 }
      } catch (Exception e){
    	  // Only an exception moves on to the next attempt; a null result from parsing is returned
    	  // as it is. After the sixth failure the built-in entries are used.
    	  if(attempt + 1 >= SOURCES.length * 2){
    		  return fallbackDefinitions(raw);
    	  }
    	  return lookupAttempt(word, attempt + 1);
      }
   }

   /**
    * Parses a String of JSON into an Array of definition objects.
    * 
    * @param jsonString
    *           The String of JSON to parse.
    * @return Returns the Array of definition objects.
    */
   static Array parseDefinitions ( String jsonString )
   {
      if (jsonString == null || jsonString.isEmpty())
         return null;
      Array<Definition> array = new Array();
      jsonString = DictionaryText.removeBetween(jsonString, "<", ">");
      // Each object needs at least "{}", so the text can hold at most length/2 objects.
      int[]open = new int[jsonString.length()/2];
      int[] close = new int[open.length];
      int openCount = DictionaryText.findObjects(
            jsonString, open, close);
      if(openCount == -1){
    	  return null;
      }
      for (int i = 0; i < openCount; i++)
      {
         // close[i] is inclusive, hence the +1.
         array.add(json.fromJson(Definition.class, jsonString.substring(open[i], close[i] + 1)));
      }
      return array;
   }

   static Array fallbackDefinitions(String raw) {
	   // Only this one word has built-in entries; any other word gives null.
	   if (raw.equals("toro")) {
			Array dummy = new Array();
			Definition one = new Definition();
			one.setPartOfSpeech("noun");
			one.setText("Rapanea salicina, a species of shrub or small tree native to New Zealand.");
			dummy.add(one);
			Definition two = new Definition();
			two.setPartOfSpeech("noun");
			two.setText("A traditional Japanese lantern.");
			dummy.add(two);
			
			return dummy;
	    }
		return null;
   }
   /**
    * Builds a URL querying the Wordnik API with the specified word.
    * 
    * @param word
    *           The word to use in the query.
    * @param sourceIndex
    *           The index of the source to use.
    */
   static String buildUrl ( String word , int sourceIndex )
   {
	   // The word is not escaped here; toSafeUrl escapes it when the request is made. The key is
	   // decoded again on every call.
	   word = word.trim();
      return baseUrl + word + "/definitions" + "?sourceDictionaries=" + SOURCES[sourceIndex]
            + "&api_key=" + XorBase64Decoder.decodeString(KEY_DATA);
   }

   /**
    * Method to safely get a URL from a String. Makes sure spaces are encoded
    * properly.
    * 
    * @param url
    *           The String used to create the URL.
    * @return Returns a URL made from the String.
    * @throws MalformedURLException
    *            Converting the String to a URL failed.
    * @throws URISyntaxException
    *            Creating the URI from the URL failed.
    */
   public static URL toSafeUrl ( String url ) throws MalformedURLException,
         URISyntaxException
   {
      URL m = new URL(url);
      // The multi-argument URI constructor quotes illegal characters such as spaces, which the
      // single-string form would reject.
      URI uri = new URI(m.getProtocol(), m.getAuthority(), m.getPath(),
            m.getQuery(), m.getRef());
      return uri.toURL(); // this will escape properly
   }

   /**
    * Performs a GET request to the specified URL.
    * 
    * @param urlString
    *           The URI to make the request to.
    * @return Returns the server's response.
    * @throws Exception
    *            Error getting a response from the server.
    */
   static String httpGet ( String urlString ) throws Exception
   {
      // Blank and non-HTTP(S) URLs are rejected before any connection is opened.
      if (urlString == null || urlString.trim().isEmpty())
      {
         throw new Exception("Parameter uri cannot be null or empty.");
      }
      else if (!urlString.startsWith("http://")
            && !urlString.startsWith("https://"))
      {
         throw new Exception(
               "Parameter uri must start with http:// or https://");
      }

      StringBuilder response = new StringBuilder();
      HttpURLConnection httpClient = null;
      try
      {
         httpClient = (HttpURLConnection) (toSafeUrl(urlString).openConnection());
         httpClient.setConnectTimeout(getConnectTimeout());
         httpClient.setReadTimeout(getReadTimeout());
         BufferedReader bf = new BufferedReader(new InputStreamReader(
               httpClient.getInputStream()));
         String line;
         while ((line = bf.readLine()) != null)
            response.append(line + "\n");
         httpClient.getInputStream().close();
         httpClient.disconnect();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         if (httpClient != null)
         {
            try
            {
               httpClient.getInputStream().close();
            }
            catch (Exception ignored)
            {
            }
            httpClient.disconnect();
         }
         // The cause is kept so that the original network error stays visible.
         throw new Exception("Error getting a response from the server.", e);
      }
      return response.toString();
   }

   protected static int getConnectTimeout ()
   {
      return 10 * 1000; // 10 seconds
   }

   protected static int getReadTimeout ()
   {
      return 30 * 1000; // 30 seconds
   }
}
