/*
 * Tests AdMobPlugin against the Mobile Ads stubs, whose AdLoad answers a load on the main thread
 * and lets a loaded ad be shown once. Each test launches MainActivity and takes the plugin and the
 * page's script list. The list is read again after later calls and its counts grow, so it reflects
 * every script run since launch. The execute helper runs an action, idles and returns the
 * callback's status as an int. The fired helper counts scripts that name an event and contain an
 * ad-type fragment.
 */
package com.garvalio.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvalio.allnotefree.AppHost;
import com.garvalio.allnotefree.MainActivity;

import java.util.List;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdMobPluginTest {
	ActivityController<MainActivity> app;
	AdMobPlugin plugin;
	List<String> page;

	@Before
	public void launch() {
		app = AppHost.launch(new Intent(Intent.ACTION_MAIN));
		plugin = (AdMobPlugin) AppHost.cordovaWebView(app.get()).getPluginManager().getPlugin("AdMob");
		page = AppHost.scripts(app.get());
	}

	@After
	public void close() {
		app.destroy();
	}

	int execute(String action, String args) throws Exception {
		AppHost.Callback callback = new AppHost.Callback();
		plugin.execute(action, new JSONArray(args), callback);
		AppHost.idle();
		return callback.result.getStatus();
	}

	int fired(String event, String adType) {
		int n = 0;
		for (String script : page)
			if (script.contains("'" + event + "'") && script.contains(adType))
				n++;
		return n;
	}

	@Test
	public void bannerIsShownAboveThePageHiddenAndShownAgain() throws Exception {
		int ok = PluginResult.Status.OK.ordinal();
		assertEquals(ok, execute("createBanner", "[{adId:'ca-app-pub-x/1',adId2:'ca-app-pub-x/2',position:2}]"));
		ViewGroup split = (ViewGroup) plugin.getView().getParent();
		assertTrue(split instanceof LinearLayout);
		// With position 2 the ad view is the first child of a LinearLayout and the web view is the
		// second, so the banner sits above the page.
		assertSame(plugin.adView, split.getChildAt(0));
		assertSame(plugin.getView(), split.getChildAt(1));
		assertEquals(1, fired("onAdLoaded", "'adType':'banner','adEvent':'onAdLoaded','backup':false"));

		assertEquals(ok, execute("hideBanner", "[]"));
		assertNull(plugin.adView.getParent());
		assertEquals(ok, execute("showBanner", "[2]"));
		assertSame(split, plugin.adView.getParent());
	}

	@Test
	public void interstitialsAreShownPrimaryFirstThenReloadedWhenBothAreUsed() throws Exception {
		int ok = PluginResult.Status.OK.ordinal();
		assertEquals(ok, execute("prepareInterstitial", "[{adId:'ca-app-pub-x/3',adId2:'ca-app-pub-x/4',autoShow:false}]"));
		assertEquals(0, fired("onAdPresent", "interstitial"));

		assertEquals(ok, execute("showInterstitial", "[]"));
		// The first show uses the primary ad, which AdLoad.show marks as no longer loaded, while
		// the backup from adId2 stays loaded for the second show.
		assertFalse(plugin.interstitialAd.isLoaded());
		assertTrue(plugin.interstitialAd2.isLoaded());
		assertEquals(ok, execute("showInterstitial", "[]"));
		assertEquals(2, fired("onAdPresent", "interstitial"));

		// With both ads spent, the third show returns ERROR; the checks after it fix the totals at
		// four onAdLoaded scripts and three onAdPresent scripts.
		assertEquals(PluginResult.Status.ERROR.ordinal(), execute("showInterstitial", "[]"));
		assertEquals(4, fired("onAdLoaded", "interstitial"));
		assertEquals(3, fired("onAdPresent", "interstitial"));
	}

	@Test
	public void rewardVideoIsShownOnLoadOnlyWithAutoShow() throws Exception {
		execute("prepareRewardVideoAd", "[{adId:'ca-app-pub-x/5',autoShow:false}]");
		AppHost.Callback callback = new AppHost.Callback();
		// Called directly because the helper returns only the status, and the answer here is in
		// the message, the string "true".
		plugin.execute("isRewardAdsLoaded", new JSONArray(), callback);
		assertEquals("true", callback.result.getMessage());
		assertEquals(0, fired("onAdPresent", "rewardVideoAd"));

		execute("prepareRewardVideoAd", "[{adId:'ca-app-pub-x/5',autoShow:true}]");
		assertEquals(1, fired("onAdPresent", "rewardVideoAd"));
	}

	@Test
	public void unknownActionAndMissingOptionsAreRefused() throws Exception {
		assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), execute("noSuchAction", "[]"));
		assertEquals(PluginResult.Status.ERROR.ordinal(), execute("createBanner", "[]"));
	}

	@Test
	public void networkChangeReachesThePageAtMostOnceAMinuteWhileConnected() throws Exception {
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		app.get().sendBroadcast(change);
		AppHost.idleUntil(() -> fired("onNetworkStatusChange", "status") == 1);
		assertTrue(page.toString(), page.toString().contains("{'action':'android.net.conn.CONNECTIVITY_CHANGE','status':'2'}"));

		app.get().sendBroadcast(change);
		// The pause gives a delayed or off-thread reaction time to appear; there is still only one
		// event, because the second change comes well within a minute.
		Thread.sleep(300);
		AppHost.idle();
		assertEquals(1, fired("onNetworkStatusChange", "status"));
	}
}
