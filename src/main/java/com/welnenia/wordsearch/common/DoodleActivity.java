/*
 * Hosts the libGDX word game: onCreate builds MainGame with a DoodleBridge, lets configure add
 * setup before initialize, then starts attribution, ad networks and Firebase Analytics, each gated
 * by API level. As the GameAdCallback it receives ad events and either logs them as analytics or
 * forwards them to the game through the static gameInstance. A non-counted wake lock is acquired
 * in onResume and released in onPause, and a window-insets listener records the status bar height
 * for getTopInsetRatio.
 */
package com.welnenia.wordsearch.common;

import app.game.FlyingLetter;
import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.MRAIDPolicy;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.helper.f_2;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdFormat;
import ads.AdPlacement;
import ads.AdUnitConfig;
import ads.BidderType;
import ads.CheckInType;
import ads.GameAdCallback;

import app.popup.BaseGame;

import app.callback.CallbackHolder;

import game.main.MainGame;

import app.analytics.LogListener;

import app.storage.GameData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DoodleActivity extends AndroidApplication implements GameAdCallback {

	/**
	 * Top system-window inset in pixels; stays 0 until the insets listener runs, which happens
	 * only on API 20 and later.
	 */
	private float statusBarTopInset = 0.0f;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Static so the ad callbacks reach the game made in onCreate; null until setGameInstance runs,
	 * and only onSkip wraps its call to it in a try.
	 */
	private static MainGame gameInstance;

	@Override
	public Activity getActivity() {
		return this;
	}

	private void installInsetsListener() {
		// The second test implies the first, so the listener is installed only from API 20, where
		// setOnApplyWindowInsetsListener exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			getWindow().getDecorView().setOnApplyWindowInsetsListener(
					(v, insets) -> onApplyInsets(v, insets));
		}
	}

	/**
	 * Divides pixel height by density and truncates, so 2340 px at density 3.0 gives 780 dp; the
	 * height follows the current orientation.
	 */
	private int getScreenHeightDp() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		float heightDp = ((float) dm.heightPixels) / dm.density;
		return ((int) heightDp);
	}

	private void initLogging() {
		CallbackHolder.setListener(new LogListener());
	}

	private WindowInsets onApplyInsets(View v, WindowInsets insets) {
		statusBarTopInset = insets.getSystemWindowInsetTop();
		return insets;
	}

	/**
	 * Logs each mediation adapter's description and latency once MobileAds has initialized, then
	 * passes f_2.t a tag set holding the MobileAds class name.
	 */
	private void logAdapterStatuses(InitializationStatus initStatus) {
		Map<String, AdapterStatus> statusMap = initStatus.getAdapterStatusMap();
		for (String adapterClass : statusMap.keySet()) {
			AdapterStatus status = statusMap.get(adapterClass);
			Log.d("DoodleAds", String.format(
					"admob Adapter name: %s, Description: %s, Latency: %d",
					adapterClass, status.getDescription(), status.getLatency()));
		}

		Set<String> adTags = new HashSet<String>();
		adTags.add("com.google.android.gms.ads.MobileAds");
		f_2.t(this, this, adTags);
	}

	@Override
	public void onSceneReady() {

	}

	/**
	 * Init comes before start; the listener only logs conversion and attribution data, so nothing
	 * in the game reads it. Called from onCreate only on API 19 and later.
	 */
	public void startAppsFlyer() {
		AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
			@Override
			public void onConversionDataSuccess(Map<String, Object> conversionData) {
				for (String key : conversionData.keySet()) {
					Log.d("LOG_TAG", "attribute: " + key + " = " + conversionData.get(key));
				}
			}

			@Override
			public void onConversionDataFail(String errorMessage) {
				Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);

			}

			@Override
			public void onAppOpenAttribution(Map<String, String> attributionData) {
				for (String attrName : attributionData.keySet()) {
					Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
				}
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
			}
		};

		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, this);
		AppsFlyerLib.getInstance().start(this);
	}

	/**
	 * Sends the event asynchronously; both result callbacks only print the event name with the
	 * keys and values of params.
	 */
	public void logAppsFlyerEvent(final String eventName, final HashMap params) {
		Context ctx = getApplicationContext();
		AppsFlyerLib.getInstance().logEvent(ctx, eventName, params, new AppsFlyerRequestListener() {
			@Override
			public void onSuccess() {
				System.out.println("SuccessAppsFlyerLibEvent  event:  " + eventName  + "  eventName:  " + Arrays.toString(params.keySet().toArray())  + "  value:  " + Arrays.toString(params.values().toArray() ));
			}
			@Override
			public void onError(int i, String s) {
				System.out.println("ErrorAppsFlyerLibEvent  event:  " + eventName + "  eventName:  " + Arrays.toString(params.keySet().toArray()) + "  value:  " + Arrays.toString(params.values().toArray()));
			}
		});
	}

	public float getTopInsetRatio() {
		// Converts the pixel inset into a share of the libGDX surface height after scaling by
		// uiScaleY; with uiScaleY 1, a 72 px inset on a 2340 px surface gives about 0.031.
		return statusBarTopInset * MainGame.uiScaleY / Gdx.graphics.getHeight();
	}

	protected String buildAnalyticsUserId() {
		// Builds VERSION_NAME, a dash, then the GameData version, so VERSION_NAME 1.0 with version
		// 3 gives 1.0-3; GameData is loaded and refreshed before the version is read.
		String versionStr = MainGame.VERSION_NAME;
		GameData.ensureLoaded();
		GameData.refresh();
		return versionStr + '-' + GameData.getVersion();
	}

	/**
	 * Hook called from onCreate before initialize; empty here, and CActivity overrides it to pass
	 * the screen size to the game.
	 */
	public void configure(BaseGame game) {
	}

	/**
	 * Evaluates to 10, 30, 80, 625 and 2600 coins; five entries, the same count as hintProductIds
	 * and hintPrices.
	 */
	public static final int[] hintCoinAmounts = {
			1 * 10,
			1 * 30,
			2 * 40,
			25 * 25,
			52 * 50
	};
	private final static String[] hintProductIds = {
			"hint_10",
			"hint_25",
			"hint_75",
			"hint_600",
			"hint_2500"
	};

	private final static float[] hintPrices = {
			0.99f,
			1.99f,
			4.99f,
			19.99f,
			49.99f
	};

	/**
	 * Assigned in onCreate only when a FirebaseApp already exists; otherwise it stays null.
	 */
	protected FirebaseAnalytics analytics;

	/**
	 * Writes the static field, so the latest activity's game replaces any earlier one.
	 */
	protected void setGameInstance(MainGame instance) {
		gameInstance = instance;
	}

	/**
	 * The older game class that HintGoods refreshes after a purchase. This activity builds
	 * game.main.MainGame instead, so it stays null.
	 */
	private static com.priletor.game.MainGame olderGame;

	public static com.priletor.game.MainGame getMainGame() {
		return olderGame;
	}

	@Override
	public void onStart2(BidderType type) {

	}

	/**
	 * Logs ad_success with ad_type video, the value as ecpi and days since install; nothing is
	 * logged while AnalyticsFacade.backend is null.
	 */
	@Override
	public void onWin(BidderType type, float value, String initId, String unitId, String sdkName, String reqId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("install_days", AnalyticsEvents.daysSinceInstall());
		params.put("ad_type", "video");
		params.put("ecpi", value);
		FlyingLetter backend = AnalyticsFacade.backend;
		if (backend != null) {
			backend.logEventWithParams("ad_success", params);
		}
	}

	@Override
	public void onLose(BidderType type, float value, String initId, String unitId, String sdkName, String reqId) {

	}

	/**
	 * Same event as onWin but with ad_type interstitial.
	 */
	@Override
	public void onDraw(BidderType type, float value, String initId, String unitId, String sdkName, String reqId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("install_days", AnalyticsEvents.daysSinceInstall());
		params.put("ad_type", "interstitial");
		params.put("ecpi", value);
		FlyingLetter backend = AnalyticsFacade.backend;
		if (backend != null) {
			backend.logEventWithParams("ad_success", params);
		}
	}

	@Override
	public void onPause2(BidderType type) {

	}

	@Override
	public void onQuit(BidderType type, float value, String initId, String unitId, String sdkName, String reqId) {

	}

	/**
	 * Reports an interstitial load failure under the bidder type's name; count is not used.
	 */
	@Override
	public void onLevelSelected(BidderType type, int count) {
		String pType = type.toString();
		AnalyticsEvents.logAdLoadFailed(pType, "interstitial");
	}

	@Override
	public void onResize(float width, float height) {
	}

	@Override
	public void onRetry(BidderType type) {

	}

	@Override
	public void onNext(BidderType type) {
		Log.d("DoodleAds", " onVideoAdsReady:" + type);
	}

	/**
	 * The try also catches a null gameInstance, so a close event before onCreate stores the game
	 * only prints a stack trace.
	 */
	@Override
	public void onSkip(final BidderType type) {
		try {
			Log.d("DoodleAds", " onVideoAdsClosed:" + type);
			gameInstance.onBonusTrigger();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(float velocityX, float velocityY) {

	}

	@Override
	public void onBack() {

	}

	/**
	 * Returns one AdMob banner unit config, built fresh on each call.
	 */
	@Override
	public AdUnitConfig[] getThemes() {
		AdUnitConfig[] themeAndCoins = new AdUnitConfig[1];

		String bannerId = "YOUR_ADMOB_BANNER_UNIT_ID";

		themeAndCoins[0] = new AdUnitConfig(BidderType.Admob, bannerId, true, AdPlacement.DEFAULT, 15);
		return themeAndCoins;
	}

	@Override
	public Bundle buildExtras(AdFormat format) {
		// Only banners get the Amazon request bundle, sized 320 by 50; other formats return null.
		Bundle extras = null;
		if (format == AdFormat.Banner) {
			extras =
					DTBAdUtil.createAdMobBannerRequestBundle(
							"YOUR_AMAZON_BANNER_SLOT_UUID",
							320,
							50);
		}
		return extras;
	}

	@Override
	public Class getScreenClass(AdFormat format) {
		// Pairs with buildExtras: banners use the Amazon AdMob custom event class, and other
		// formats get null.
		Class customEventClass = null;
		if (format == AdFormat.Banner) {
			customEventClass = APSAdMobCustomEvent.class;
		}
		return customEventClass;
	}

	@Override
	public void onProgress(int offsetHeight) {
		System.out.println("DoodleAds adaptive banner height: " + offsetHeight);
		// banner height as a share of the screen, scaled to a 1280-unit tall screen
		float screenDp = getScreenHeightDp();
		// Treats offsetHeight as dp: 50 over a 780 dp screen gives 0.0641, and times 1280 that
		// truncates to a bannerHeight of 82.
		float ratio = 1.0f * (float) offsetHeight / screenDp;
		float mainHeight = 1280.0f;
		MainGame.bannerHeight = (int) (ratio * mainHeight);
		System.out.println("DoodleAds adaptive banner height: " + offsetHeight + "  " + MainGame.bannerHeight);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// The wake lock is not reference counted, so the single release in onPause undoes any
		// number of acquires from onResume.
		this.wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Mylock");
		this.wakeLock.setReferenceCounted(false);

		int version = Build.VERSION.SDK_INT;


		// Fullscreen is requested on the decor view before the game view exists; useImmersiveMode
		// below also hides navigation on supported versions.
		View decorView = getWindow().getDecorView();
		// Hide the status bar.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		config.useWakelock = true;

		MainGame game = new MainGame(new DoodleBridge(this));

		// Runs before initialize so the subclass can give the game its screen size before libGDX
		// starts it.
		configure(game);

		initialize(game, config);
		// Stored only after initialize, so ad callbacks arriving earlier see a null game or one
		// from an earlier activity.
		setGameInstance(game);

		game.setSdkVersion(version);

		if (version >= Build.VERSION_CODES.KITKAT) {
			startAppsFlyer();
		}

		f_2.u();

		// SDK setup runs only on API 23 and later; the catch takes Error, such as a missing class,
		// and calls f_2.s, while an Exception here would leave onCreate.
		if (version >= Build.VERSION_CODES.M) {
			try {
				// The AppsFlyer UID is read here, after startAppsFlyer has run, since this API
				// range lies inside its range.
				DoodleBI.onCreate(getApplication(),
						AppsFlyerLib.getInstance().getAppsFlyerUID(this),
						buildAnalyticsUserId());
				DoodleBI.getInstance().addAdditionalAdEventLoggingBehavior(
						new DoodleBI.a_2(168, 0,
								new int[]{4, 5, 7, 10, 18}));

				// Initialize Bidding Kit early
				BiddingKit.init(getContext());

				// Amazon TAM
				AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", this);
				AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
				AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

				// Initialize the Mobile Ads SDK.
				MobileAds.initialize(this, new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {
						logAdapterStatuses(initializationStatus);
					}
				});
			} catch (Error ex) {
				ex.printStackTrace();
				f_2.s(this, this);
			}
		}

		initLogging();

		try {
			// Analytics is obtained only when a FirebaseApp is already initialized, and the
			// level_test user property tags it with ABTEST90 and the GameData version.
			List<FirebaseApp> apps = FirebaseApp.getApps(this);
			if (!apps.isEmpty()) {
				analytics = FirebaseAnalytics.getInstance(this);
				System.out.println( "aaaaaaaaaaaaaaaaaaaaaaaaa bbv " + GameData.getVersion() );
				analytics.setUserProperty("level_test", "ABTEST90-" + GameData.getVersion());
			} else {
				System.out.println("mFirebaseAnalytics getInstance failed local in DoodleActivity");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Installed last, so statusBarTopInset stays 0 until the first insets pass after onCreate.
		installInsetsListener();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		f_2.u();
	}

	@Override
	public void onInterstitialAdLoaded() {
		gameInstance.onHide();
	}

	@Override
	protected void onPause() {
		super.onPause();
		f_2.v();
		// Released after f_2.v; onResume acquires it again, and useWakelock in the config also
		// keeps the screen on.
		this.wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		f_2.w();
		this.wakeLock.acquire();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBonus(BidderType type) {

	}

	@Override
	public void onShare() {
		gameInstance.onInterstitialShown();
	}

	@Override
	public void onRate(BidderType type) {
		Log.d("DoodleAds", " onVideoAdsSkiped:" + type);
	}

	@Override
	public void onHome() {

	}

	@Override
	public void onReset() {

	}

	@Override
	public String getCustomConfig() {
		return null;
	}

	/**
	 * Reports a video load failure under the bidder type's name; count is not used.
	 */
	@Override
	public void onScore(BidderType type, int count) {
		String pType = type.toString();
		AnalyticsEvents.logAdLoadFailed(pType, "video");
	}

	@Override
	public CheckInType[] getSlotsInfo() {
		// Three AdMob slot entries, rebuilt on each call; getSlots returns the same shape with
		// other unit ids.
		CheckInType[] checkIn = new CheckInType[3];
		checkIn[0] = new CheckInType(BidderType.Admob,"YOUR_ADMOB_SLOT_INFO_UNIT_ID_1");
		checkIn[1] = new CheckInType(BidderType.Admob,"YOUR_ADMOB_SLOT_INFO_UNIT_ID_2");
		checkIn[2] = new CheckInType(BidderType.Admob,"YOUR_ADMOB_SLOT_INFO_UNIT_ID_3");
		return checkIn;
	}

	@Override
	public CheckInType[] getSlots() {
		CheckInType[] checkIn = new CheckInType[3];
		checkIn[0] = new CheckInType(BidderType.Admob,"YOUR_ADMOB_SLOT_UNIT_ID_1");
		checkIn[1] = new CheckInType(BidderType.Admob,"YOUR_ADMOB_SLOT_UNIT_ID_2");
		checkIn[2] = new CheckInType(BidderType.Admob,"YOUR_ADMOB_SLOT_UNIT_ID_3");
		return checkIn;

	}


}
