package com.garvalio.plugins;

import com.google.android.gms.ads.AdRequest;

/**
 * A mediation network that joins the AdMob plugin's ad requests and follows the activity's
 * life cycle.
 */
public interface AdMobMediation {
	/**
	 * Returns the builder to go on with, so several networks can be chained.
	 */
	AdRequest.Builder joinAdRequest(AdRequest.Builder builder);

	void onPause();

	void onResume();

	void onDestroy();
}
