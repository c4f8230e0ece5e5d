/*
 * Builds banner, interstitial and rewarded ad objects around one ScarAdWrapper made from the ad
 * unit id, and hands each load to l_2.a as a Runnable. Interstitial and rewarded ads are put into
 * the inherited b under their ad unit id once their load listener reports success. Banners are
 * loaded with a null listener and are not stored there.
 */
package ad.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import adwrapper.ScarAdWrapper;

import scarads.BannerAd;
import scarads.InterstitialAd;
import scarads.RewardedAd;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import signals.SignalCollector;

import adconfig.AdConfig;

import adunit.AdLoadListener;
import adunit.AdUnit;

public class UnityScarAdapter extends k_2 implements f_2 {

  /**
   * Created once in the constructor and shared by the signal collector and by every ad object this
   * adapter builds.
   */
  private ScarAdWrapper nativeAdapter;

  public UnityScarAdapter(d_2 enumVal, String adUnitId){
    super(enumVal);
    nativeAdapter = new ScarAdWrapper(new AdConfig(adUnitId));
    // Must come after nativeAdapter is assigned, since the collector receives that reference.
    a = new SignalCollector(nativeAdapter);
  }

  @Override
  public void d(final Context context, final RelativeLayout adContainer,
      final AdUnit adUnit, final int width, final int height, final g_2 listener) {
    // The inherited d and the caller's listener are passed to each ad object unchanged.
    final BannerAd banner = new BannerAd(context, adContainer, nativeAdapter, adUnit, width, height, d,
        listener);
    l_2.a(new Runnable() {
          @Override
      public void run() {
            banner.loadAd(null);
          }
        });
  }

  @Override
  public void f(final Context context, final AdUnit adUnit,
      final i_2 listener) {
    final InterstitialAd interstitial = new InterstitialAd(context, nativeAdapter, adUnit, d, listener);
    l_2.a(new Runnable() {
          @Override
      public void run() {
            interstitial.loadAd(new AdLoadListener() {
              @Override public void onAdLoaded() {
                // on Cache load successfully
                b.put(adUnit.getId(), interstitial);
              }
            });
          }
        });
  }

  @Override
  public void g(final Context context, final AdUnit adUnit,
      final h_2 listener) {
    final RewardedAd rewarded = new RewardedAd(context, nativeAdapter, adUnit, d, listener);
    l_2.a(new Runnable() {
          @Override
      public void run() {
            rewarded.loadAd(new AdLoadListener() {
              @Override public void onAdLoaded() {
                // on Cache load successfully
                b.put(adUnit.getId(), rewarded);
              }
            });
          }
        });
  }
}
