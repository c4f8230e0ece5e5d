/*
 * Supplies the Google Play advertising id and the Android id to a callback, caching both in static
 * fields. fetch answers at once from the cache when both values are non-empty. Otherwise it starts
 * a new thread that queries both values, stores them and calls the callback on that thread.
 */
package device;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

abstract public class AdvertisingId {

  // region Advertising Id Callback Interface
  public interface AdvertisingIdCallback {
    /**
     * Invoked exactly once per fetch, either on the caller's thread when both cached values are
     * non-empty, or on the worker thread.
     */
    void onResult(String advertisingId, String androidId);
  }
  // endregion Advertising Id Callback Interface

  static String setAdvertisingId(String advertisingId) {
    // Stores the value and also returns it, so a caller can assign and use it in one expression.
    return AdvertisingId.advertisingId = advertisingId;
  }

  private static String advertisingId;
  private static String androidId;

  static {
    // Empty strings mark the values as not fetched yet, which is what fetch tests before using the
    // cache.
    advertisingId = "";
    androidId = "";
  }

  public static void fetch(final Context context, final AdvertisingIdCallback callback) {
    if (advertisingId != null && !advertisingId.equals("") && androidId != null && !androidId.equals("")) {
      callback.onResult(advertisingId, androidId);
      return;
    }

    // The query runs off the calling thread because getAdvertisingIdInfo blocks and may not be
    // called on the main thread.
    new Thread(new Runnable() {

      @Override
      public void run() {
        AdvertisingIdClient.Info adInfo = null;
        // On any of the three caught failures adInfo stays null.
        try {
          adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
          e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }

        // When adInfo is null, the NullPointerException is caught and advertisingId keeps its
        // previous value.
        try {
          setAdvertisingId(adInfo.getId());
        } catch (NullPointerException e) {
          e.printStackTrace();
        }

        androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Runs on the worker thread, so a callback that touches UI must switch threads itself.
        callback.onResult(advertisingId, androidId);
      }
    }).start();
  }
}
