/*
 * Connects Cordova calls to the Google Mobile Ads SDK for banners, interstitials and rewarded
 * videos, keeping banners and interstitials as a primary/backup pair. execute resolves the action
 * name and _execute dispatches it; the work that touches views or ads is posted to the UI thread
 * with runOnUiThread. The listener inner classes react to SDK callbacks: on load they may show the
 * ad, on a primary no-fill they schedule a reload spaced about a minute apart, and they forward
 * their callbacks to JavaScript as events. Flags such as autoShowBanner, showInterstitial and
 * showRewardVideoAd are set by the request path and read by the listeners. pluginInitialize starts
 * the orientation watcher, the network listener and MobileAds, and onPause, onResume and onDestroy
 * pass the activity lifecycle on to the ads and the mediations.
 */
package com.garvalio.plugins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fyber.mediation.FyberAdapter;
import com.fyber.mediation.FyberNetworkExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.garvalio.allnotefree.ListenerCenter;
import com.garvalio.util.Action;
import com.garvalio.util.BaseUtil;
import com.garvalio.util.Print;

import java.io.PrintWriter;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the native implementation for the AdMob Cordova plugin.
 * This plugin can be used to request AdMob ads natively via the Google AdMob SDK.
 * The Google AdMob SDK is a dependency for this plugin.
 */
public class AdMobPlugin extends CordovaPluginExt implements Constants {
	String bannerId2;			// backup banner id
	String interstialId2;		// backup interstitial ad id
	/**
	 * The primary and backup ids persist across calls, because testId falls back to the stored id
	 * when a caller passes an empty one.
	 */
	protected String bannerId;			// Publisher's primary banner id
	protected String interstialId;		// Publisher's primary interstitial ad id
	/**
	 * Copied from isTestAdMob in init, and read only to decide whether onViewOrientationChanged
	 * logs.
	 */
	protected boolean isTesting;
	protected boolean logVerbose;

	protected int adWidth;  		// measured ad width
	protected int adHeight; 		// measured ad height
	protected boolean overlap; 		// AdView Layout

	protected boolean orientationRenew;
	/**
	 * init sets this to 8, so a banner is appended below the main view unless the caller passes a
	 * position.
	 */
	protected int adPosition;		// ADs banner location, values up to 3 place it on top
	protected int posX; 			// ADs location offset
	protected int posY; 			// ADs location offset
	/**
	 * autoShowBanner is the live switch: hideBanner clears it, resumeBanner sets it, and
	 * testShowBanner does nothing while it is false. autoShowSet keeps the caller's createBanner
	 * choice, and showBanner() copies it back into autoShowBanner.
	 */
	protected boolean autoShowBanner;		// Banner loaded, auto display
	protected boolean autoShowSet;			// Banner loaded, auto display
	/**
	 * Set by prepareInterstitial. When true, InterstitialListener.testShow shows every
	 * interstitial that finishes loading.
	 */
	protected boolean autoShowInterstitial;
	boolean		autoShowRewardVideoAd;
	protected OrientationEventListener orientation;
    protected int widthOfView;
    /**
     * overlapLayout is only removed in onDestroy. splitLayout is built by the first _showBanner
     * and becomes the content view. parentView is the container that banners are added to.
     */
    protected RelativeLayout overlapLayout;
    protected LinearLayout splitLayout;
    protected ViewGroup parentView;

    protected View adView;  		// Google AdView
    protected View adView2;  		// backup Google AdView
	protected InterstitialAd interstitialAd;
	protected InterstitialAd interstitialAd2;
	/**
	 * Set by _showBanner and cleared by detach, hide and remove, so onViewOrientationChanged
	 * re-shows only a banner that is on screen.
	 */
	protected View bannerVisible;   	// Current banner view visible
	/**
	 * One-shot request that _showInterstitial sets when no interstitial is loaded yet. testShow
	 * consumes it and clears it on the next load.
	 */
	boolean showInterstitial;

	/**
	 * Stays empty until prepareRewardVideoAd receives a non-empty id, and the last such id is kept
	 * for every later load.
	 */
	String rewardVideoAdId;
	RewardedVideoAd rewardVideoAd;
	boolean showRewardVideoAd;

    /**
     * Every banner built by createAdView uses this size.
     */
    private AdSize adSize = AdSize.SMART_BANNER;
    /**
     * When non-null, buildAdRequest copies its entries into an AdMobExtras bundle on each AdView
     * and interstitial request.
     */
    private JSONObject adExtras = null;
	private Location mLocation = null;
	/**
	 * Iterated on pause, resume and destroy, and joined into each request built by buildAdRequest;
	 * null values are skipped.
	 */
	private HashMap<String, AdMobMediation> mediations = new HashMap<String, AdMobMediation>();

    /**
     * Returns false, so buildAdRequest registers no test devices and isTesting starts false.
     */
    public static boolean isTestAdMob() {
		return false;
	}

    public AdMobPlugin() {
    	init();
    }

    /**
     * Resets the ids to null so the first createBanner or prepareInterstitial falls back to its
     * constant. Both banner auto-show flags start true and interstitial and reward auto-show start
     * false.
     */
    void init() {
    	interstialId2 = null;
    	bannerId2 = null;
		interstialId = null;
		bannerId = null;
		isTesting = isTestAdMob();
		logVerbose = false;

		adWidth = 0;   // This variable will hold the eventual width and height of the
		adHeight = 0;  // loaded AdView.
		overlap = false;

		orientationRenew = false;
		adPosition = 8;
		posX = 0;
		posY = 0;
		autoShowBanner = true;
		autoShowInterstitial = false;
		orientation = null;

        widthOfView = 0;
        overlapLayout = null;
        splitLayout = null;
        parentView = null;
        adView = null;
        interstitialAd = null;
        bannerVisible = null;
        rewardVideoAdId = "";
        autoShowRewardVideoAd = false;
        autoShowSet = true;
    }

    /**
     * The three log helpers format through BaseUtil.fmt and log under the tag "AdMobPlugin", at
     * info, warning and error level.
     */
    void log(String fmt,  Object... args) {
    	String msg = BaseUtil.fmt(fmt,  args);
    	Log.i("AdMobPlugin", msg);
    }

    void warning(String fmt,  Object... args) {
    	String msg = BaseUtil.fmt(fmt,  args);
    	Log.w("AdMobPlugin", msg);
    }

    void error(String fmt,  Object... args) {
    	error(null, fmt, args);
    }

    /**
     * When a throwable is given, its stack trace is written through a Print built from the
     * message. Anything thrown while logging is swallowed, so a logging failure never reaches the
     * caller.
     */
    void error(Throwable e, String fmt,  Object... args) {
    	try {
	    	String msg = BaseUtil.fmt(fmt,  args);
	    	if (e != null) {
		        Print p = new Print(msg, "\n");
		        e.printStackTrace(new PrintWriter(p.getWriter()));
	        }
	    	Log.e("AdMobPlugin", msg);
    	} catch (Throwable e1) {
    	}
    }

    /**
     * Decides which banner to show, and is called with loaded=true by BannerListener.onAdLoaded
     * and with loaded=false by networkStatusChange. When the primary is already shown, nothing is
     * chosen, and when autoShowBanner is false, nothing happens at all.
     */
    void testShowBanner(boolean loaded, boolean isBackup) {
    	if (autoShowBanner) {
            View viewShow = null;
            // A banner counts as shown only when it is visible and attached to a parent (see
            // isAdViewShow).
            boolean as1 = isAdViewShow(adView);
            boolean as2 = isAdViewShow(adView2);
            log("testShowBanner[vs1=%s][vs2=%s][b=%s][l=%s]", as1, as2, isBackup, loaded);
            if (loaded) {
            	// The backup has loaded. The primary is asked to reload whenever it is not shown,
            	// and the backup is displayed only when neither banner is on screen.
            	if (isBackup) { // backup banner loaded
            		if (!as1) {
                		loadAdView(adView); // try loading primary
            		}

            		if (!as1 && !as2)
            			viewShow = adView2;
            	} else if (!isBackup && !as1) { // primary banner loaded
        			viewShow = adView;
            	}
            } else {
            	// This is a network change. With nothing on screen both banners reload, and their
            	// listeners come back here with loaded=true.
            	if ((!as1) && (!as2)) {
            		loadAdView(adView);
	            	loadAdView(adView2);
            	} else if (!as1) { // backup is showing
    	        	if (isViewLoaded(adView))
    	    			viewShow = adView;
                	else 
                		loadAdView(adView);
            	}
            }
        	if (viewShow != null) {
            	showBanner(viewShow);
            }
    	}
    }

    /**
     * Runs the handler on a new thread, off the listener's calling thread. The view work inside it
     * is posted to the UI thread by the methods it calls.
     */
    public void testNetworkStatusChange(final String action, final int status) {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				networkStatusChange(action, status);
			}
    	}).start();
    }

    /**
     * Time of the last reload triggered by a network change. It is zeroed on disconnect, so the
     * next connection reloads at once.
     */
    long nscTime;

    public void networkStatusChange(final String action, final int status) {
    	try {
    		// test load banner
	    	long time = System.currentTimeMillis();
	    	// Example: the last reload was at 70000 ms and a change arrives at 100000 ms. lastTime
	    	// is 30000, which is under 60000, so the method returns. A disconnect or a throttled
	    	// change therefore returns before the event is fired, and onNetworkStatusChange
	    	// reaches JavaScript only for changes that also reload.
	    	long lastTime = time - nscTime;
    		if (status == ListenerCenter.NETWORK_STATUS_NOT_CONNECTED) {
    			nscTime = 0;
    			return;
    		}
	    	if (lastTime < 60000) {
	    		return;
	    	}
	    	nscTime = time;
	    	testShowBanner(false, false);
	    	// Interstitials are created here only when none exist, using the ids stored by the
	    	// last prepareInterstitial.
	    	if (interstitialAd == null)
	    		_prepareInterstitial(interstialId, interstialId2, false);
		} catch (Throwable e) {
			error("testNetworkStatusChange(%s,%d) error[%s]", action, status, e);
		}
    	try {
    		// fire event
    		Activity activity = this.getActivity();
    		activity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				fireEvent("onNetworkStatusChange", action, status);
    			}
    		});
    	} catch (Throwable e) {
			error("testNetworkStatusChange(%s,%d) error[%s]", action, status, e);
		}
    }

    /**
     * This is the main method for the AdMob plugin.  All API calls go through here.
     * This method determines the action, and executes the appropriate call.
     *
     * @param action The action that the plugin should execute.
     * @param inputs The input parameters for the action.
     * @param callbackContext The callback that handles success and failure.
     * @return A PluginResult representing the result of the provided action.  INVALID_ACTION
     *         is returned if the action is not recognized.
     */
    @Override
	public boolean execute(String action, JSONArray inputs, CallbackContext callbackContext) throws JSONException {
    	// Any Throwable from dispatch becomes an ERROR result carrying its message. A null result
    	// sends nothing here, because showInterstitial and isRewardAdsLoaded reply later on the
    	// same callbackContext from the UI thread.
    	PluginResult result = null;
    	try {
			// The lookup is given Action.invalidAction as its default, so an unknown name reaches
			// the default branch of _execute.
			Action act = BaseUtil.get(Action.class, action, Action.invalidAction);
			result = _execute(act, inputs, callbackContext);
	    	}
	    	catch (Throwable e) {
	    		result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
	    	}

    	if (result != null)
			sendPluginResult(result, callbackContext);

		// Returning false results in a "MethodNotFound" error.
		return true;
    }

	/**
	 * Option-based actions read an object from the first input. If that input is missing, the call
	 * on the null options throws and execute turns the throw into an ERROR result.
	 */
	PluginResult _execute(Action act, JSONArray inputs, CallbackContext callbackContext) throws JSONException {
		PluginResult result = null;
    	boolean isOk;
    	JSONObject options;
		switch(act) {
		case createBanner:
			options = inputs.optJSONObject(0);
			String adId = options.optString("adId");
			String adId2 = options.optString("adId2");
			// autoShow defaults to true when the key is absent. For example, {} gives true and
			// {"autoShow":false} gives false.
			boolean autoShow = !options.has("autoShow")
					|| options.optBoolean("autoShow"); // auto display
													 // Banner
			if (options.has("position")) {
				// The position changes only when the key is present, so a later createBanner
				// without it keeps the previous placement.
				adPosition = options.optInt("position");
			}
			isOk = createBanner(adId, adId2, autoShow);
			Status status = isOk ? Status.OK : Status.ERROR;
			result = new PluginResult(status);
			break;
		case resumeBanner:
			resumeBanner();
			result = new PluginResult(Status.OK);
			break;
		case hideBanner:
			hideBanner();
			result = new PluginResult(Status.OK);
			break;
		case showBanner:
			// optInt returns 0 when the argument is missing, and 0 is 3 or less, so such a call
			// puts the banner on top.
			adPosition = inputs.optInt(0);
			showBanner();
			result = new PluginResult(Status.OK);
			break;
		case prepareInterstitial:
			options = inputs.optJSONObject(0);
			adId = options.optString("adId");
			adId2 = options.optString("adId2");
			autoShow = !options.has("autoShow")
					|| options.optBoolean("autoShow"); // auto display
													 // interstitial
			isOk = prepareInterstitial(adId, adId2, autoShow);
			status = isOk ? Status.OK : Status.ERROR;
			result = new PluginResult(status);
			break;
		case showInterstitial:
			showInterstitial(callbackContext);
				break;
		case prepareRewardVideoAd:
			options = inputs.optJSONObject(0);
			adId = options.optString("adId");
			autoShow = !options.has("autoShow")
					|| options.optBoolean("autoShow"); // auto display
														// reward video ad
			isOk = prepareRewardVideoAd(adId, autoShow);
			status = isOk ? Status.OK : Status.ERROR;
			result = new PluginResult(status);
			break;
		case showRewardVideoAd:
			showRewardVideoAd();
			result = new PluginResult(Status.OK);
			break;
		case isRewardAdsLoaded:
			isRewardAdsLoaded(callbackContext);
			break;
		default:
			warning("Invalid action [%s]", act);
			result = new PluginResult(Status.INVALID_ACTION);
		}
		return result;
	}

	/**
	 * Answers OK with the current loaded state. If the ad exists but is not loaded, a load is
	 * started and false is still reported now. A missing ad reports false and starts no load.
	 */
	void isRewardAdsLoaded(CallbackContext callbackContext) {
        Activity activity = this.getActivity();
        activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
				boolean loaded = false;
                if (rewardVideoAd != null) {
                	loaded = rewardVideoAd.isLoaded();
    				if (!loaded)
    					loadRewardVideoAd(rewardVideoAd);
                }
                
    			PluginResult result = new PluginResult(Status.OK, loaded);
    			sendPluginResult(result, callbackContext);
            }
        });
	}

	@Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        this.orientation = new OrientationEventWatcher(getActivity());
        this.orientation.enable();

        getNetworkStatusListener();
        
        MobileAds.initialize(getActivity());
    }

    /**
     * Orientation events arrive often, but only a change in the main view's width counts. Example:
     * a rotation from a width of 1080 to 1920 re-shows the visible banner, while a tilt that
     * leaves the width the same does nothing.
     */
    public void checkOrientationChange() {
        int w = this.getView().getWidth();
        if (w != widthOfView) {
        	widthOfView = w;
            onViewOrientationChanged();
        }
    }
    
	/**
	 * Builds a lowercase hex digest with two digits per byte, so a byte of 0x0A becomes "0a" after
	 * padding. getBytes uses the platform default charset. On failure the error is logged and an
	 * empty string is returned.
	 */
	public final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (Throwable e) {
			error("md5 error[%s]", e);
		}
		return "";
	}

	/**
	 * A non-empty id always wins. Otherwise the stored id is used, and then the constant. Example:
	 * id "" with savedId "abc" gives "abc", and id "" with savedId null gives the constant. The
	 * result is therefore never empty, which createAdView relies on.
	 */
	String testId(String id, String savedId, String consts) {
		if (BaseUtil.isEmpty(id)) { // fall back to the saved id, then the default
			if (!BaseUtil.isEmpty(savedId)) {
				id = savedId;
			} else {
				id = consts;
			}
		}
		return id;
	}

	/**
	 * Creates a banner.
	 *
	 * @param adId		primary banner unit id.
	 * @param adId2 	backup banner unit id.
	 * @param autoShow  	display the banner automatically.
	 */
	public boolean createBanner(String adId, String adId2, boolean autoShow) {
		log("createBanner: " + adId + ", " + autoShow);

		// Both flags take the caller's choice, so a later showBanner() restores this choice after
		// hideBanner.
		this.autoShowBanner = this.autoShowSet = autoShow;

		String strAdsId = testId(adId, bannerId, "YOUR_BANNER_AD_UNIT_ID");
		bannerId = strAdsId;

		String strAdsId2 = testId(adId2, bannerId2, "YOUR_BACKUP_BANNER_AD_UNIT_ID");
		bannerId2 = strAdsId2;
		
		return _createBanner(strAdsId, strAdsId2, autoShow);
	}

	/**
	 * The first call builds both views. Later calls only reload the existing views and ignore the
	 * ids passed in. The method returns true before the UI work runs, so a failure there is only
	 * logged.
	 */
	boolean _createBanner(final String strAdsId, final String strAdsId2, boolean autoShow) {
    	Activity activity = getActivity();
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (adView == null)
						adView = createAdView(strAdsId, false);
					else
						loadAdView(adView);

					if (adView2 == null)
						adView2 = createAdView(strAdsId2, true);
					else
						loadAdView(adView2);
				} catch (Throwable e) {
					error("createBanner error[%s]", e);
				}
			}
    	});
    	return true;
	}

	/**
	 * An id starting with '/' gets a PublisherAdView and any other id gets an AdView. Each view
	 * gets its own BannerListener carrying the backup flag, and loading starts immediately.
	 */
	protected View createAdView(String adId, boolean backup) {
		View view;
		if (adId.charAt(0) == '/') {
			PublisherAdView ad = new PublisherAdView(this.getActivity());
			ad.setAdUnitId(adId);
			ad.setAdSizes(this.adSize);
			ad.setAdListener(new BannerListener(backup));
			view = ad;
		} else {
			AdView ad = new AdView(this.getActivity());
			ad.setAdUnitId(adId);
			ad.setAdSize(this.adSize);
			ad.setAdListener(new BannerListener(backup));
			view = ad;
		}
		loadAdView(view);
		return view;
	}
    
	// --------------------------------------------------------------------------------
	// Banner Loading
	// --------------------------------------------------------------------------------
	class BannerListener extends AdListener {
		boolean loaded;
		final boolean isBackup;
		long time;

		public BannerListener(boolean isBackup) {
			this.isBackup = isBackup;
		}

		public boolean isLoaded() {
			return loaded;
		}

		/**
		 * Gets called when the library failed to load a banner.
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			try {
				loaded = false;
				fireAdErrorEvent("onAdFailLoad", errorCode, getErrorReason(errorCode), "banner", isBackup);
				// on "no fill" retry the primary banner at most once a minute
				if (errorCode == AdRequest.ERROR_CODE_NO_FILL && !isBackup) {
					long curr = System.currentTimeMillis();
					long last = curr - time;
					long delay = Math.max(0L, 60000L - last);
					warning("B-onAdFailedToLoad(last=%d,delay=%d)", last, delay);
					time = curr;
					// new Handler() binds to the Looper of the thread delivering this callback.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run () {
							loadAdView(adView);
						}
					}, delay);
				}
			} catch (Throwable e) {
			}
		}

		/**
		 * Gets called when a banner click leaves the application.
		 */
		@Override
		public void onAdLeftApplication() {
			fireAdEvent("onAdLeaveApp", "banner", isBackup);
		}

		/**
		 * Gets called when the library finished loading a banner.
		 */
		@Override
		public void onAdLoaded() {
			// Marked loaded before testShowBanner, so isViewLoaded already sees this banner as
			// ready.
			loaded = true;
			testShowBanner(true, isBackup);
			fireAdEvent("onAdLoaded", "banner", isBackup);
		}

		/**
		 * Gets called when a banner opens an overlay.
		 */
		@Override
		public void onAdOpened() {
			fireAdEvent("onAdPresent", "banner", isBackup);
		}

		/**
		 * Gets called when the user returns from the banner overlay.
		 */
		@Override
		public void onAdClosed() {
			fireAdEvent("onAdDismiss", "banner", isBackup);
		}
	}

	/**
	 * Posts the load to the UI thread, so callers on any thread, such as the network worker, can
	 * request a reload.
	 */
	protected void loadAdView(final View view) {
		Activity activity = getActivity();
    	activity.runOnUiThread(new Runnable() {
    		@Override public void run() { _loadAdView(view); }
    	});
	}
	/**
	 * This method is for internal use, and should not be called from outside the AdMobPlugin class. 
	 */
	protected void _loadAdView(View view) {
		try {
			if (view instanceof PublisherAdView) {
				PublisherAdView ad = (PublisherAdView) view;
				PublisherAdRequest.Builder builderDoubleClick = new PublisherAdRequest.Builder();
				ad.loadAd(builderDoubleClick.build());
			} else {
				AdView ad = (AdView) view;
				ad.loadAd(buildAdRequest());
			}
			BannerListener bl = getBannerListener(view);
			if (bl != null)
				bl.time = System.currentTimeMillis();
		} catch (Throwable e) {
			error("loadAdView error[%s]", e);
		}
	}

	// --------------------------------------------------------------------------------
	// Banner Display/Remove
	// --------------------------------------------------------------------------------
	/**
	 * Removes a previously created banner.
	 */
	public void removeBanner() {
		log("removeBanner");

		// View changes must run on the UI thread
		Activity activity = this.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each banner is detached and paused before it is destroyed. destroyAdView returns
				// null, so the fields are cleared and showBanner() reports an error until
				// createBanner runs again.
				if (adView != null) {
					_detachBanner(adView);
					pauseAdView(adView);
					adView = destroyAdView(adView);
				}
				if (adView2 != null) {
					_detachBanner(adView2);
					pauseAdView(adView2);
					adView2 = destroyAdView(adView2);
				}
				bannerVisible = null;
			}
		});
	}

	/**
	 * Returns null for any other view type, and for a listener that is not a BannerListener,
	 * including one cleared by destroyAdView.
	 */
	BannerListener getBannerListener(View view) {
		AdListener adl = null;
		if (view instanceof AdView) {
			adl = ((AdView)view).getAdListener();
		} else if (view instanceof PublisherAdView) {
			adl = ((PublisherAdView)view).getAdListener();
		}
		return adl instanceof BannerListener ? (BannerListener) adl : null;
	}

	boolean isViewLoaded(View view) {
		BannerListener bl = getBannerListener(view);
		return (bl == null) ? false : bl.isLoaded();
	}

	/**
	 * Requires both views. A loaded primary is shown first, or else a loaded backup, and each
	 * unloaded view is reloaded. Example: the primary is not loaded and the backup is, so the
	 * backup shows and the primary reloads; when the primary loads, testShowBanner swaps it in.
	 */
	public boolean showBanner() {
		log("showBanner");

		if (this.adView == null || this.adView2 == null) {
			error("banner is null, call createBanner() first.");
			return false;
		}

		boolean v1 = isViewLoaded(adView);
		boolean v2 = isViewLoaded(adView2);
		this.autoShowBanner = this.autoShowSet;
		
		if (v1) {
			showBanner(adView);
		} else if (v2) {
			showBanner(adView2);
		}
		
		// Reload
		if (!v1)
			loadAdView(adView);
		
		if (!v2)
			loadAdView(adView2);

		return true;
	}

	/**
	 * The parameter shadows the adView field. A null view is ignored, and the layout work is
	 * posted to the UI thread.
	 */
	void showBanner(final View adView) {
		if (adView != null) {
			// View changes must run on the UI thread
			Activity a = getActivity();
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_showBanner(adView);
				}
			});
		}
	}

	/**
	 * The first call moves the main view into a new vertical LinearLayout that becomes the content
	 * view, with the main view at weight 1 so it fills what the banner leaves. Later calls find a
	 * LinearLayout parent and reuse it. Any exception is logged.
	 */
	void _showBanner(final View adView) {
		try {
			// The position is read once, so a change made during the layout work does not mix
			// placements.
			int argPos = adPosition;
			// Layout the adding view relative to the main view.
			View mainView = getView();
			if (mainView != null) {
				ViewGroup rootView = (ViewGroup) mainView.getRootView(); // Root view is the top level view (all other views are contained inside).

				if (rootView != null) {
					// Both banners are removed first, so the layout never holds two banners, and
					// re-showing the same view after a rotation re-adds it cleanly.
					detachBanner();
					parentView = (ViewGroup) mainView.getParent();
					// Once splitLayout is the content view, the main view's parent is that
					// LinearLayout, so this rebuild runs only on the first show.
					if (!(parentView instanceof LinearLayout)) {
						parentView.removeView(mainView);
						
						splitLayout = new LinearLayout(getActivity());
						splitLayout.setOrientation(LinearLayout.VERTICAL);
						splitLayout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));

						mainView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

						splitLayout.addView(mainView);
						
						Activity activity = getActivity();
						activity.setContentView(splitLayout);

						parentView = splitLayout;
					}

					// Example: position 1 inserts the banner at index 0, above the main view. The
					// default 8 appends it below, where it takes its own height and the weighted
					// main view fills the rest.
					if (argPos <= 3) {
						parentView.addView(adView, 0);
					} else {
						parentView.addView(adView);
					}
					
					parentView.bringToFront();
					parentView.requestLayout();
					
					adView.setVisibility(View.VISIBLE);
					bannerVisible = adView;
					resumeAdView(adView);
					mainView.requestFocus();
					log("show Banner-%s", adView == this.adView ? "primary" : "backup");
					return;
				}
			}
			error("Error: could not get main view");
		} catch (Throwable e) {  	
			error("showBanner error[%s]", e);
		}
	}

	/**
	 * Clears bannerVisible before removing both banners, so orientation changes stop re-showing
	 * them.
	 */
	private void detachBanner() {
		bannerVisible = null;
		_detachBanner(adView);
		_detachBanner(adView2);
	}

	/**
	 * Hides the banner and removes it from whatever parent holds it. Exceptions are swallowed, so
	 * a stale view cannot stop the caller.
	 */
	private void _detachBanner(View adView) {
		// Remove the AdView from its parent.
		if (adView != null)
		try {
			adView.setVisibility(View.GONE);
			ViewGroup parentView = (ViewGroup)adView.getParent();
			if (parentView != null) {
				parentView.removeView(adView);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Resume a previously hidden banner.
	 */
	public void resumeBanner() {
		log("resumeBanner");

		this.autoShowBanner = true; // show banner automatically
		Activity activity = this.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null)
					resumeAdView(adView);

				if (adView2 != null)
					resumeAdView(adView2);
			}
		});
	}

	/**
	 * Hide the banner temporarily.
	 */
	public void hideBanner() {
		log("hideBanner");

		if (adView != null)
			_hideBanner(adView);
		if (adView2!= null)
			_hideBanner(adView2);
		bannerVisible = null;

		this.autoShowBanner = false; // do not auto show banner
	}

	void _hideBanner(final View adView) {
		Activity activity = this.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					// The banner is paused before it is detached, so it stops refreshing while off
					// screen.
					pauseAdView(adView);
				_detachBanner(adView);
			}
		});
	}

	// -------------------------------------------------------------------------
	// Interstitial Loading
	// -------------------------------------------------------------------------
	class InterstitialListener extends AdListener {
		boolean isBackup;
		long time;	// last failed load timestamp

		public InterstitialListener(boolean isBackup) {
			this.isBackup = isBackup;
		}
		
		/**
		 * Gets called when the library failed to load an interstitial.
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			try {
				fireAdErrorEvent("onAdFailLoad", errorCode, getErrorReason(errorCode), "interstitial", isBackup);
				// on "no fill" retry the primary interstitial at most once a minute
				if (errorCode == AdRequest.ERROR_CODE_NO_FILL && !isBackup) {
					long curr = System.currentTimeMillis();
					long last = curr - time;
					long delay = Math.max(0L, 60000L - last);
					warning("I-onAdFailedToLoad(last=%d,delay=%d)", last, delay);
					time = curr;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run () {
							loadInterstitial(interstitialAd);
						}
					}, delay);
				}
			} catch (Throwable e) {
			}
		}
		/**
		 * Gets called when an interstitial click leaves the application.
		 */
		@Override
		public void onAdLeftApplication() {
			fireAdEvent("onAdLeaveApp", "interstitial", isBackup);
		}

		/**
		 * Gets called when the library finished loading an interstitial.
		 */
		@Override
		public void onAdLoaded() {
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					testShow();
				}
			};

			// testShow goes through _showInterstitial, which shows the primary whenever it is
			// loaded. So the delayed backup callback shows the primary if it has loaded within the
			// 500 ms.
			if (isBackup) {
				// the backup waits briefly before trying to show
				new Handler().postDelayed(runner, 500);
			} else {
				testShow();
			}
			fireAdEvent("onAdLoaded", "interstitial", isBackup);
		}

		/**
		 * A pending request shows one ad and is cleared, so a second load does not show again
		 * unless autoShow is on. With autoShow on, each reload started by onAdClosed shows the
		 * next interstitial when it loads.
		 */
		synchronized void testShow() {
			if (showInterstitial) {
				showInterstitial = false;
				showInterstitial(null);
			} else if (autoShowInterstitial) {
				showInterstitial(null);
			}
		}
		
		/**
		 * Gets called when a interstitial is displayed.
		 */
		@Override
		public void onAdOpened() {
			fireAdEvent("onAdPresent", "interstitial", isBackup);
		}

		/**
		 * Gets called when the interstitial is closed.
		 */
		@Override
		public void onAdClosed() {
			fireAdEvent("onAdDismiss", "interstitial", isBackup);
			// Reloads the interstitial that just closed, so the next show has an ad ready.
			loadInterstitial(isBackup ? interstitialAd2 : interstitialAd);
		}
	}

	/**
	 * Prepares an interstitial.
	 *
	 * @param adId	Publisher's primary interstitial ad unit id.
	 * @param adId2	Publisher's backup interstitial ad unit id.
	 * @param autoShow  display the interstitial automatically.
	 */
	public boolean prepareInterstitial(String adId, String adId2, boolean autoShow) {
		log("prepareInterstitial: " + adId + ", " + autoShow);
		this.autoShowInterstitial = autoShow;

		String strAdsId = testId(adId, interstialId, "YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstialId = strAdsId;

		String strAdsId2 = testId(adId2, interstialId2, "YOUR_BACKUP_INTERSTITIAL_AD_UNIT_ID");
		interstialId2 = strAdsId2;

		return _prepareInterstitial(strAdsId, strAdsId2, autoShow);
	}

	/**
	 * Unlike banners, both interstitials are always rebuilt, discarding any ad already loaded. The
	 * method returns true before the posted work runs.
	 */
	boolean _prepareInterstitial(final String strAdsId, final String strAdsId2, boolean autoShow) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				if (interstitialAd != null)
					interstitialAd = destroyAdView(interstitialAd);

				interstitialAd = creteInterstitialAd(strAdsId, false);
				loadInterstitial(interstitialAd);				// load interstitial

				if (interstitialAd2 != null)
					interstitialAd2 = destroyAdView(interstitialAd2);

				interstitialAd2 = creteInterstitialAd(strAdsId2, true);
				loadInterstitial(interstitialAd2);				// load backup interstitial
			}
		});
		return true;  // Always return ok.
	}

	/**
	 * Shows an interstitial.
	 *
	 * @param callbackContext receives OK when an interstitial was shown, ERROR otherwise; may be null.
	 */
	public void showInterstitial(final CallbackContext callbackContext) {
		Activity activity = this.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				_showInterstitial(callbackContext);
			}
		});
	}

	/**
	 * The primary is preferred over the backup. If neither is loaded but one exists, the pending
	 * flag is set and loads are requested, and the callback still gets ERROR now. If neither ad
	 * exists, the result is ERROR and nothing is pending.
	 */
	protected boolean _showInterstitial(CallbackContext callbackContext) {
		boolean ok = false;
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			ok = true;
			log("showInterstitial primary");
		} else if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
			interstitialAd2.show();
			ok = true;
			log("showInterstitial backup");
		} else if (interstitialAd != null || interstitialAd2 != null) {
			// if not loaded, set flag to display when loaded
			showInterstitial =  true;
			if (interstitialAd != null)
				interstitialAd.loadAd(buildAdRequest());
			if (interstitialAd2 != null)
				interstitialAd2.loadAd(buildAdRequest());
			warning("No InterstitialAds loaded !! reload again");
		}
		
		if (callbackContext != null) {
			PluginResult result = new PluginResult(ok ? Status.OK : Status.ERROR);
			this.sendPluginResult(result, callbackContext);
		}

		return ok;
	}

	/**
	 * Builds the ad and attaches a listener carrying the backup flag, but does not load it;
	 * callers load it afterwards.
	 */
	protected InterstitialAd creteInterstitialAd(String adId, boolean backup) {
		InterstitialAd ad = new InterstitialAd(this.getActivity());
		ad.setAdUnitId(adId);
		ad.setAdListener(new InterstitialListener(backup));
		return ad;
	}
	
	/**
	 * Ignores null. A load failure is logged instead of being thrown to the caller.
	 */
	protected void loadInterstitial(InterstitialAd interstitial) {
		if (interstitial != null) {
			try {
				interstitial.loadAd(buildAdRequest());
			} catch (Throwable e) {
				error("loadInterstitial error[%s]", e);
			}
		}
	}

	/**
	 * Removes an interstitial.
	 */
	public void removeInterstitial() {
		// The current ads are captured before the fields are nulled, so the posted runnable still
		// reaches the objects it must release.
		Activity activity = this.getActivity();
		final InterstitialAd ad = interstitialAd, ad2 = interstitialAd2;
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				destroyAdView(ad);
				destroyAdView(ad2);
			}
		});

		interstitialAd2 = null;
		interstitialAd = null;
	}

	// -------------------------------------------------------------------------
	// Reward Video Ads
	// -------------------------------------------------------------------------
	class NoteRewardVideoAdListener implements RewardedVideoAdListener {
		@Override
		public void onRewardedVideoAdLoaded() {
			if (showRewardVideoAd) {
				showRewardVideoAd = false;
				showRewardVideoAd();
			} else if (autoShowRewardVideoAd) {
				showRewardVideoAd();
			}
			fireAdEvent("onAdLoaded", "rewardVideoAd", false);
		}

		@Override
		public void onRewardedVideoAdOpened() {
			fireAdEvent("onAdPresent", "rewardVideoAd", false);
		}

		@Override
		public void onRewardedVideoStarted() {
			fireAdEvent("onAdStarted", "rewardVideoAd", false);
		}

		@Override
		public void onRewardedVideoAdClosed() {
			fireAdEvent("onAdDismiss", "rewardVideoAd", false);
			loadRewardVideoAd(rewardVideoAd);
		}

		@Override
		public void onRewarded(RewardItem rewardItem) {
			if (rewardItem != null) {
				String type = rewardItem.getType();
				int amount = rewardItem.getAmount();
				// Example: a reward of type "coins" and amount 10 becomes an event whose JSON
				// holds rewardType, rewardAmount, adNetwork, adEvent and adType.
				Map map = new HashMap();
				map.put("rewardType", type);
				map.put("rewardAmount", amount);
				
				fireAdEvent("onAdRewarded", "rewardVideoAd", map);
			}
		}

		@Override
		public void onRewardedVideoAdLeftApplication() {
			fireAdEvent("onAdLeaveApp", "rewardVideoAd", false);
		}

		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode) {
			fireAdErrorEvent("onAdFailLoad", errorCode, getErrorReason(errorCode), "rewardVideoAd", false);
		}
	}
	
	/**
	 * A null or empty id keeps the previous one. destroyAdView returns null, so the creation
	 * branch runs on every call. The method returns true before the posted work runs.
	 */
	public boolean prepareRewardVideoAd(String adId, boolean autoShow) {
		log("prepareRewardVideoAd: " + adId + ", " + autoShow);
		this.autoShowRewardVideoAd = autoShow;
		if (adId != null && adId.length() > 0)
			rewardVideoAdId = adId;

		Activity activity = this.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				if (rewardVideoAd != null)
					rewardVideoAd = destroyAdView(rewardVideoAd);

				if (rewardVideoAd == null) {
					rewardVideoAd =creteRewardVideoAd();
					loadRewardVideoAd(rewardVideoAd);				// load reward video ad
				}
			}
		});
		return true;  // Always return ok.
	}

	/**
	 * Shows an RewardVideoAd.
	 *
	 */
	public void showRewardVideoAd() {
		Activity activity = this.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showRewardVideoAd(rewardVideoAd);
			}
		});
	}
	
	/**
	 * A null ad is ignored. An unloaded ad sets the pending flag and starts a load, and the
	 * listener shows it when it arrives.
	 */
	protected void showRewardVideoAd(RewardedVideoAd rewardedVideoAd) {
		if (rewardedVideoAd != null) {
			if (rewardedVideoAd.isLoaded()) {
				rewardedVideoAd.show();
				log("showRewardedVideoAd");
			} else {
				showRewardVideoAd = true;
				loadRewardVideoAd(rewardedVideoAd);
				warning("no RewardedVideoAd loaded,reload");
			}
		}
	}

	/**
	 * The SDK is initialized with the app id before the shared rewarded-video instance for this
	 * activity is fetched.
	 */
	protected RewardedVideoAd creteRewardVideoAd() {
		MobileAds.initialize(this.getActivity(), "YOUR_ADMOB_APP_ID");

		RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(this.getActivity());
		ad.setRewardedVideoAdListener(new NoteRewardVideoAdListener());
		return ad;
	}

	/**
	 * An already loaded ad is skipped, so the repeated calls from isRewardAdsLoaded and
	 * onRewardedVideoAdClosed never replace a ready video. The request is built fresh, not by
	 * buildAdRequest.
	 */
	protected void loadRewardVideoAd(RewardedVideoAd rewardVideoAd) {
		if (rewardVideoAd != null && !rewardVideoAd.isLoaded()) {
			try {
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				AdRequest adRequest = addFyberExtrasBundle(adRequestBuilder).build();
				rewardVideoAd.loadAd(rewardVideoAdId, adRequest);
			} catch (Throwable e) {
				error("loadRewardVideoAd error[%s]", e);
			}
		}
	}
	
	/**
	 * Turns on three boolean flags in a network-extras bundle for FyberAdapter and returns the
	 * same builder it was given.
	 */
	AdRequest.Builder addFyberExtrasBundle(AdRequest.Builder adRequestBuilder) {
	    Bundle fyberBundle = new Bundle();
	    fyberBundle.putBoolean(FyberNetworkExtras.DEBUG_LOGGING.getKey(),
	            true);
	    fyberBundle.putBoolean(FyberNetworkExtras.SHOW_TOAST_AFTER_REQUEST.getKey(),
	            true);
	    fyberBundle.putBoolean(FyberNetworkExtras.SHOW_TOAST_AFTER_REWARD.getKey(),
	            true);

	    adRequestBuilder.addNetworkExtrasBundle(FyberAdapter.class,
	            fyberBundle);
	    return adRequestBuilder;
	}

	/**
	 * Removes an rewardVideoAd.
	 */
	public void removeRewardVideoAd() {
        // The instance is captured before the field is nulled, so the posted destroy still reaches
        // it.
        if (rewardVideoAd != null) {
    		Activity activity = this.getActivity();
    		final RewardedVideoAd ad = rewardVideoAd;
    		activity.runOnUiThread(new Runnable() {
    			@Override public void run() {
    				destroyAdView(ad);
    			}
    		});
            rewardVideoAd = null;
        }
	}

	// -------------------------------------------------------------------------
	// Common
	// -------------------------------------------------------------------------
	
    public boolean isAdViewShow(View adView) {
    	// A null view returns false. A view counts only when it is visible and has a parent.
    	return (adView != null && adView.getVisibility() == View.VISIBLE && adView.getParent() != null);
    }

	/**
	 * Called when the activity is paused.
	 */
	@Override
	public void onPause(boolean multitasking) {
		// The banners, the rewarded video and every mediation are paused before super, so the
		// plugin base sees the pause last.
		if (adView != null)
			pauseAdView(adView);

		if (adView2!= null)
			pauseAdView(adView2);

		if (rewardVideoAd != null)
			pauseAdView(rewardVideoAd);

		Iterator<String> it = mediations.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			AdMobMediation m = mediations.get(key);
			if (m != null)
				m.onPause();
		}

		super.onPause(multitasking);
	}

	/**
	 * Called when the activity will start interacting with the user.
	 */
	@Override
	public void onResume(boolean multitasking) {
		// super resumes first, then the mediations. Only banners that are still visible are
		// resumed, so a hidden banner stays paused until it is shown.
		super.onResume(multitasking);

		Iterator<String> it = mediations.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			AdMobMediation m = mediations.get(key);
			if (m != null)
				m.onResume();
		}

		if (adView != null && adView.getVisibility() == View.VISIBLE)
				resumeAdView(adView);

		if (adView2 != null && adView2.getVisibility()  == View.VISIBLE)
				resumeAdView(adView2);

		if (rewardVideoAd != null)
			rewardVideoAd.resume();
	}

	/**
	 * The final call you receive before your activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		// Each field is replaced by destroyAdView's null return. The orientation watcher and the
		// network listener are detached, and super runs last.
		if (adView != null)
			adView = destroyAdView(adView);

		if (adView2 != null)
			adView2 = destroyAdView(adView2);

		if (interstitialAd != null)
			interstitialAd = destroyAdView(interstitialAd);

		if (interstitialAd2 != null)
			interstitialAd2 = destroyAdView(interstitialAd2);

		if (rewardVideoAd != null)
			rewardVideoAd = destroyAdView(rewardVideoAd);

		if (overlapLayout != null) {
			ViewGroup parentView = (ViewGroup)overlapLayout.getParent();
			if (parentView != null) {
				parentView.removeView(overlapLayout);
			}
			overlapLayout = null;
		}

		if (orientation != null)
			orientation.disable();
		ListenerCenter.one().removeNetworkStatusListener(networkStatusListener);

		Iterator<String> it = mediations.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			AdMobMediation m = mediations.get(key);
			if (m != null)
				m.onDestroy();
		}
		
		super.onDestroy();
	}

	/**
	 * Re-showing the current banner removes it and adds it again at the same position, which asks
	 * for a new layout for the new width.
	 */
	public void onViewOrientationChanged() {
		if (isTesting) {
			log("Orientation Changed");
		}
		if (bannerVisible != null)
			showBanner(bannerVisible);
	}

	private class OrientationEventWatcher extends OrientationEventListener {
		public OrientationEventWatcher(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// Called on every sensor reading; checkOrientationChange filters for real width
			// changes.
			checkOrientationChange();
		}
	}

    /**
     * Adds adNetwork, adEvent and adType to the caller's map, so the map is changed in place. The
     * JSON is then passed to the three-argument fireEvent with the network name first.
     */
    protected void fireAdEvent(String event, final String adType, Map map) {
		String obj = getProductShortName();
		map.put("adNetwork", obj);
		map.put("adEvent", event);
		map.put("adType", adType);
		
		JSONObject jo = new JSONObject(map);
		String json = jo.toString();
		fireEvent(obj, event, json);
		log("ADEvent:%s-%s,%s", adType, event, json);
    }

    protected void fireAdEvent(String event, final String adType, boolean backup) {
		String obj = getProductShortName();
		// Example: a loaded primary banner gives
		// {'adNetwork':'AdMob','adType':'banner','adEvent':'onAdLoaded','backup':false}.
		String json = BaseUtil.fmt("{'adNetwork':'%s','adType':'%s','adEvent':'%s','backup':%s}", obj, adType, event, backup);
		fireEvent(obj, event, json);
		log("ADEvent:%s-%s,b=%s,%s", adType, event, backup, json);
    }

    protected void fireEvent(String event, String action, int status) {
		String obj = getProductShortName();
		// The status is written inside quotes, so it reaches the event as text, for example
		// {'action':'x','status':'1'}.
		String json = BaseUtil.fmt("{'action':'%s','status':'%d'}", action, status);
		fireEvent(obj, event, json);
    }

    @SuppressLint("DefaultLocale")
	protected void fireAdErrorEvent(String event, int errCode, String errMsg, String adType, boolean backup) {
		String obj = getProductShortName();
		// Adds the numeric code and the reason text from getErrorReason, and logs at warning level
		// rather than info.
		String json = BaseUtil.fmt("{'adNetwork':'%s','adType':'%s','adEvent':'%s','error':%d,'reason':'%s','backup':%s}",
				obj, adType, event, errCode, errMsg, backup);
		fireEvent(obj, event, json);
		warning("ADError:%s-%s,b=%s,%s", adType, event, backup, json);
    }

	// -------------------------------------------------------------------------
	// NetworkStatusChange
	// -------------------------------------------------------------------------
    class NetworkStatusor implements ListenerCenter.NetworkStatusListener {
		/**
		 * Constructing the listener registers it, so getNetworkStatusListener creating one is what
		 * subscribes the plugin to network changes.
		 */
		public NetworkStatusor() {
			ListenerCenter.one().addNetworkStatusListener(this);
		}

    	@Override
		public void networkStatusChange(final String action, final int status) {
    		testNetworkStatusChange(action, status);
    	}
    }

    ListenerCenter.NetworkStatusListener networkStatusListener;
    /**
     * Synchronized lazy creation registers at most one listener, even if called twice.
     * setNetworkStatusListener only replaces the field without registering, and onDestroy removes
     * whatever the field holds.
     */
    public synchronized ListenerCenter.NetworkStatusListener getNetworkStatusListener() {
    	if (networkStatusListener == null) {
    		networkStatusListener = new NetworkStatusor();
    	}
    	return networkStatusListener;
    }
    public void setNetworkStatusListener(ListenerCenter.NetworkStatusListener listener) {
    	networkStatusListener = listener;
    }

    // -------------------------------------------------------------------------
	// Getter & Seter
    // -------------------------------------------------------------------------
    protected String getProductShortName() {
		// Used as the adNetwork value in every event and as the first argument to fireEvent.
		return "AdMob";
    }

    protected AdSize getAdViewSize(View view) {
		AdSize adSize;

		// Any view that is not a PublisherAdView is cast to AdView. The width and height helpers
		// convert the size to pixels for this activity.
		if (view instanceof PublisherAdView) {
				PublisherAdView dfpView = (PublisherAdView) view;
				adSize = dfpView.getAdSize();
		} else {
				AdView admobView = (AdView) view;
				adSize = admobView.getAdSize();
		}
		return adSize;
    }

    protected int getAdViewWidth(View view) {
		AdSize sz = getAdViewSize(view);
		return sz.getWidthInPixels(this.getActivity());
    }

    protected int getAdViewHeight(View view) {
		AdSize sz = getAdViewSize(view);
		return sz.getHeightInPixels(this.getActivity());
    }

	protected <T>void pauseAdView(T view) {
		// Generic because RewardedVideoAd is not a View. Other types are ignored, and errors go to
		// BaseUtil.error.
		if (view != null) try {
			// pause
			if (view instanceof AdView) {

				AdView ad = (AdView) view;
				ad.pause();
			} else if (view instanceof RewardedVideoAd) {
				RewardedVideoAd ad = (RewardedVideoAd) view;
				ad.pause();
			} else if (view instanceof PublisherAdView) {
				PublisherAdView pv = (PublisherAdView) view;
				pv.pause();
			}
		} catch (Throwable e) {
			BaseUtil.error(e);
		}
	}
	protected void resumeAdView(View view) {
		if (view != null) try {
			// resume
			if (view instanceof AdView) {

				AdView ad = (AdView) view;
				ad.resume();
			} else if (view instanceof RewardedVideoAd) {
				RewardedVideoAd ad = (RewardedVideoAd) view;
				ad.resume();
			} else if (view instanceof PublisherAdView) {
				PublisherAdView pv = (PublisherAdView) view;
				pv.resume();
			}
		} catch (Throwable e) {
			BaseUtil.error(e);
		}
	}

    /**
     * Always returns null, so callers write field = destroyAdView(field) to release and clear the
     * field in one step. Listeners are cleared first, so no callbacks reach the plugin after
     * release.
     */
    protected <T>T destroyAdView(T view) {
		if (view != null) try {
			// destroy
			if (view instanceof AdView) {
				AdView ad = (AdView) view;
				ad.setAdListener(null);
				ad.destroy();
			} else if (view instanceof InterstitialAd) {
				InterstitialAd ad = (InterstitialAd) view;
				ad.setAdListener(null);
			} else if (view instanceof RewardedVideoAd) {
				RewardedVideoAd ad = (RewardedVideoAd) view;
				ad.setRewardedVideoAdListener(null);
				ad.destroy();
			} else if (view instanceof PublisherAdView) {
				PublisherAdView pv = (PublisherAdView) view;
				pv.setAdListener(null);
				pv.destroy();
			}
		} catch (Throwable e) {
			BaseUtil.error(e);
		}
		return null;
    }
    
	@SuppressLint("DefaultLocale")
	private AdRequest buildAdRequest() {
		Activity activity = this.getActivity();
		AdRequest.Builder builder = new AdRequest.Builder();

		// The Android ID identifies the device for test ads.
		String ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		boolean isTestAdMob = isTestAdMob();
		log("ANDROID_ID[%s]isTestAdMob[%s]", ANDROID_ID, isTestAdMob);
		// The device is registered by the uppercase MD5 of ANDROID_ID, along with the emulator.
		if (isTestAdMob) {
			String deviceId = md5(ANDROID_ID).toUpperCase();
			builder = builder.addTestDevice(deviceId).addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		}

		if (adExtras != null) {
			try {
				Bundle bundle = new Bundle();
				// Every non-empty key is copied as a string value, next to a fixed cordova=1
				// entry. A failure here is logged and the request is built without the extras.
				bundle.putInt("cordova", 1);

				Iterator<String> it = adExtras.keys();
				while (it.hasNext()) {
					String key = it.next();
					if (BaseUtil.isEmpty(key))
						continue;
					Object o = adExtras.get(key);
					if (o != null)
						bundle.putString(key, o.toString());
				}

				builder = builder.addNetworkExtras(new AdMobExtras(bundle));
			} catch (Throwable e) {
				error(e, "buildAdRequest-adExtras Exception: %s", e.getMessage());
			}
		}
		
		try {
			// Each mediation may replace the builder it is given. A failure is logged, and the
			// request is still built from the builder as it stands.
			Iterator<String> it = mediations.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				AdMobMediation m = mediations.get(key);
				if (m != null)
					builder = m.joinAdRequest(builder);
			}

			if (mLocation != null) {
				builder.setLocation(mLocation);
			}
		} catch (Throwable e) {
			error("add mediations error[%s]", e);
		}

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		return builder.build();
	}

	/**
	 * Matching is exact and case-sensitive. "SKYSCRAPER" maps to WIDE_SKYSCRAPER, and any other
	 * string or null gives null.
	 */
	public static AdSize adSizeFromString(String size) {
		if ("BANNER".equals(size)) {
			return AdSize.BANNER;
		}

		if ("SMART_BANNER".equals(size)) {
			return AdSize.SMART_BANNER;
		}

		if ("MEDIUM_RECTANGLE".equals(size)) {
			return AdSize.MEDIUM_RECTANGLE;
		}

		if ("FULL_BANNER".equals(size)) {
			return AdSize.FULL_BANNER;
		}

		if ("LEADERBOARD".equals(size)) {
			return AdSize.LEADERBOARD;
		}

		if ("SKYSCRAPER".equals(size)) {
			return AdSize.WIDE_SKYSCRAPER;
		}

		return null;
	}

	/**
	 * Only the four listed codes get a reason, so any other code reports an empty reason in the
	 * error event.
	 */
	public String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}
}
