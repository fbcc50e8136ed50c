package com.garvalio.allnotefree;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.android.vending.billing.PlayStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * The Android host's part for the tests and the start: launches MainActivity, reports the page
 * loaded as a device's WebView would, binds the store for the billing intent as the Play store
 * would, and records the scripts that the page is given.
 */
public class AppHost {

	/**
	 * Records each script before passing it on, so tests can check the document events fired into
	 * the page.
	 */
	@Implements(WebView.class)
	public static class PageShadow extends ShadowWebView {
		final List<String> scripts = new ArrayList<String>();

		@Implementation
		@Override
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			scripts.add(script);
			super.evaluateJavascript(script, callback);
		}
	}

	/** A CallbackContext that keeps the last result that it is given. */
	public static class Callback extends CallbackContext {
		/**
		 * Only the last result is kept; each new one replaces it.
		 */
		public PluginResult result;

		public Callback() {
			// No web view is given; sendPluginResult is overridden, so results never reach a page.
			super("test", null);
		}

		@Override
		public void sendPluginResult(PluginResult pluginResult) {
			result = pluginResult;
		}
	}

	public static ActivityController<MainActivity> launch(Intent intent) {
		// setup takes the activity through create, start and resume, so handleIntent has run and
		// held its event.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		WebView webView = webView(controller.get());
		String url = shadowOf(webView).getLastLoadedUrl();
		// No page really loads here, so the client's start and finish calls are made by hand; the
		// finish reaches BaseActivity as onPageFinished and fires any held event.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		// Runs what the page load posted to the main looper.
		idle();
		return controller;
	}

	public static WebView webView(CordovaActivity activity) {
		return (WebView) cordovaWebView(activity).getView();
	}

	/** The scripts that the page of this activity was given, in order. */
	public static List<String> scripts(CordovaActivity activity) {
		return ((PageShadow) Shadow.extract(webView(activity))).scripts;
	}

	public static CordovaWebView cordovaWebView(CordovaActivity activity) {
		try {
			// appView is protected in CordovaActivity, so it is read through reflection.
			Field appView = CordovaActivity.class.getDeclaredField("appView");
			appView.setAccessible(true);
			return (CordovaWebView) appView.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static PlayStore bindPlayStore() throws JSONException {
		PlayStore store = new PlayStore(RuntimeEnvironment.getApplication());
		// One product of each item type, so both the inapp and subs queries have something to
		// return.
		store.addProduct("sku.a", "inapp", "Product A", "1.00");
		store.addProduct("sku.b", "subs", "Product B", "2.00");
		// Must match the intent IabHelper binds, action and package, or the shadow will not hand
		// back the store.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.android.vending", PlayStore.class.getName()), store);
		return store;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done is true, as other threads post to it; at most 5 s. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		// Checks every 10 ms, running the main looper each time, since other threads post their
		// results to it.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			idle();
			if (done.call())
				return;
		}
		throw new AssertionError("timed out");
	}
}
