/*
 * Stand-in for the dictionary web API that app.dictionary.DefinitionFetcher calls (it can't be
 * reached here). A small local HTTP server that answers GET <base>/<word>/definitions with the
 * definitions of that word, looked up in a word list it is given: one line a definition,
 * "word<TAB>part of speech<TAB>text". A word that the list lacks gets 404. Point the fetcher at it
 * with the system property dictionary.url=http://127.0.0.1:<port>/v4/word.json/
 */
package dictionaryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefinitionServer {
	public static final String PATH = "/v4/word.json/";

	final Map<String, List<String[]>> entries = new HashMap<>();
	HttpServer server;

	public DefinitionServer(Reader wordList) throws IOException {
		BufferedReader r = new BufferedReader(wordList);
		for (String line; (line = r.readLine()) != null; ) {
			String[] parts = line.split("\t", 3);
			if (parts.length == 3)
				entries.computeIfAbsent(parts[0].trim().toLowerCase(), k -> new ArrayList<>()).add(parts);
		}
	}

	/** Starts on the loopback address; port 0 takes a free one. Returns the base URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::answer);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	void answer(HttpExchange exchange) throws IOException {
		String rest = exchange.getRequestURI().getPath().substring(PATH.length());
		List<String[]> found = null;
		if (rest.endsWith("/definitions"))
			found = entries.get(rest.substring(0, rest.length() - "/definitions".length()).toLowerCase());
		StringBuilder json = new StringBuilder("[");
		if (found != null) {
			for (String[] d : found) {
				if (json.length() > 1)
					json.append(',');
				json.append("{\"word\":").append(quote(d[0])).append(",\"partOfSpeech\":").append(quote(d[1]))
						.append(",\"text\":").append(quote(d[2])).append('}');
			}
		}
		byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(found == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				b.append('\\');
			b.append(c < ' ' ? ' ' : c);
		}
		return b.append('"').toString();
	}

	/** java dictionaryserver.DefinitionServer WORDLIST [PORT] */
	public static void main(String[] args) throws IOException {
		DefinitionServer s = new DefinitionServer(Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8));
		System.out.println(s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
	}
}
