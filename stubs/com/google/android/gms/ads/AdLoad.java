/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The load state of one ad and its listener: a load is answered on the main thread, loaded for
 * a non-empty ad unit id, else failed with ERROR_CODE_INVALID_REQUEST.
 */
public class AdLoad {
	public AdListener listener;
	public boolean loaded;

	public void load(final String adUnitId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = !TextUtils.isEmpty(adUnitId);
				if (listener == null)
					return;
				if (loaded)
					listener.onAdLoaded();
				else
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	/** Shows a loaded ad once; the next show needs a new load. */
	public void show() {
		if (!loaded)
			return;
		loaded = false;
		if (listener != null)
			listener.onAdOpened();
	}
}
