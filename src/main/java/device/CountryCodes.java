/*
 * Resolves a country code from the SIM card's ISO country or, failing that, from the default
 * locale. A code is accepted only if it equals the second comma-separated field of some entry in
 * the ArrayIds.countryList string array. getCachedCountryCode keeps the first result in a static
 * field for the life of the process.
 */
package device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.doodlemobile.doodle_bi.ArrayIds;

import java.util.Locale;

abstract public class CountryCodes {
  private static String cachedCountryCode = null;

  public static String getCountryCode(Context context) {
    try {
      // SIM country takes precedence; the locale country is the fallback
      String simCountry = getSimCountry(context);
      String localeCountry = getLocaleCountry(context);
      return simCountry.equals("") ? localeCountry : simCountry;
    }catch (Exception e){
      return "MARS";
    }
  }

  /**
   * Resolved once; later calls return the stored value whatever context is passed.
   */
  public static String getCachedCountryCode(Context context, CountryCodeCallback callback) {
    if (cachedCountryCode == null) {
      cachedCountryCode = getCountryCode(context);
    }
    return cachedCountryCode;
  }

  // region Country Callback Interface
  public interface CountryCodeCallback {
  }
  // endregion Country Callback Interface

  public static String getLocaleCountry(Context context){
    // Upper-cased so it can match the entries in the country list.
    String localeCountryTemp = Locale.getDefault().getCountry().toUpperCase();
    String[] countryArrayTemp = context.getResources().getStringArray(ArrayIds.countryList);
    for (String country : countryArrayTemp) {
      String[] array = country.split(",");
      // The comparison trims both sides, but the untrimmed field is returned, so any spaces in the
      // resource entry are kept.
      if (array[1].trim().equals(localeCountryTemp.trim())) {
        return array[1];
      }
    }
    // An empty string means no match; getCountryCode treats an empty SIM result as a cue to use
    // the locale result.
    return "";
  }

  public static String getSimCountry(Context context){
    TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
    // The SIM ISO code is upper-cased before matching; with no SIM it is usually empty, so the
    // lookup returns "".
    String simCountry = manager.getSimCountryIso().toUpperCase();
    String[] countryArray = context.getResources().getStringArray(ArrayIds.countryList);
    for (String country : countryArray) {
      String[] array = country.split(",");
      if (array[1].trim().equals(simCountry.trim())) {
        return array[1];
      }
    }
    return "";
  }

}
