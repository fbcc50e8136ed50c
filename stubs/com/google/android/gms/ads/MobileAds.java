/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Both initialize overloads do nothing here, unlike the SDK, which sets itself up, and the
 * rewarded video passes its listener only loaded, failed-to-load and opened events, never a
 * reward.
 */
public class MobileAds {
	public static void initialize(Context context) {
	}

	public static void initialize(Context context, String applicationId) {
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideo();
	}

	static class RewardedVideo implements RewardedVideoAd {
		final AdLoad ad = new AdLoad();
		RewardedVideoAdListener listener;

		RewardedVideo() {
			ad.listener = new AdListener() {
				@Override
				public void onAdLoaded() {
					if (listener != null)
						listener.onRewardedVideoAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					if (listener != null)
						listener.onRewardedVideoAdFailedToLoad(errorCode);
				}

				@Override
				public void onAdOpened() {
					if (listener != null)
						listener.onRewardedVideoAdOpened();
				}
			};
		}

		public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
			this.listener = listener;
		}

		public void loadAd(String adUnitId, AdRequest request) {
			ad.load(adUnitId);
		}

		public boolean isLoaded() {
			return ad.loaded;
		}

		public void show() {
			ad.show();
		}

		public void pause() {
		}

		public void resume() {
		}

		public void destroy() {
			listener = null;
		}
	}
}
