/*
 * Launches MainActivity with a plain ACTION_MAIN intent and checks three effects of a launch. The
 * Cordova web view loads the bundled index page from the app's assets. The plugin manager maps the
 * services "AdMob" and "InAppBillingPlugin" to the app's own plugin classes. BackgroundService is
 * started.
 */
package com.garvalio.allnotefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvalio.billing.InAppBillingPlugin;
import com.garvalio.plugins.AdMobPlugin;

import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchOpensThePageWithBothPluginsAndStartsTheService() {
		ActivityController<MainActivity> app = AppHost.launch(new Intent(Intent.ACTION_MAIN));
		MainActivity activity = app.get();

		assertEquals("file:///android_asset/www/index.html", shadowOf(AppHost.webView(activity)).getLastLoadedUrl());
		PluginManager plugins = AppHost.cordovaWebView(activity).getPluginManager();
		// Cordova's getPlugin looks a plugin up by its service name and creates it if it has not
		// been made yet.
		assertTrue(plugins.getPlugin("AdMob") instanceof AdMobPlugin);
		assertTrue(plugins.getPlugin("InAppBillingPlugin") instanceof InAppBillingPlugin);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
		app.destroy();
	}
}
