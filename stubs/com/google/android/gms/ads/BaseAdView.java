/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner: a plain view of its ad size.
 */
public class BaseAdView extends View {
	protected final AdLoad ad = new AdLoad();
	protected String adUnitId;
	protected AdSize adSize;

	public BaseAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdListener(AdListener listener) {
		ad.listener = listener;
	}

	public AdListener getAdListener() {
		return ad.listener;
	}

	/**
	 * Does nothing here; the SDK pauses the ad.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		ad.listener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
	}
}
