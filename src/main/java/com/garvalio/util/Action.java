package com.garvalio.util;

/**
 * Every action that the AdMob and in-app billing plugins handle; invalidAction stands for any
 * other name.
 */
public enum Action {
	/**
	 * BaseUtil.get matches names by exact case, so renaming a constant changes the action name
	 * that the page must send.
	 */
	createBanner, showBanner, hideBanner, resumeBanner,
	prepareInterstitial, showInterstitial,
	prepareRewardVideoAd, showRewardVideoAd, isRewardAdsLoaded,
	init, isPurchaseOpen, buy, subscribe, consumePurchase,
	getProductDetails, queryProductDetails,
	invalidAction
}
