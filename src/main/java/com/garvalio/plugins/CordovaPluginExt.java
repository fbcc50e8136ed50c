package com.garvalio.plugins;

import android.app.Activity;
import android.view.View;

import com.garvalio.util.BaseUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;

/**
 * A Cordova plugin with short ways to its activity and web view, and to events in the page.
 */
public class CordovaPluginExt extends CordovaPlugin {

	public Activity getActivity() {
		return cordova.getActivity();
	}

	public View getView() {
		return webView.getView();
	}

	public void sendPluginResult(PluginResult result, CallbackContext callbackContext) {
		callbackContext.sendPluginResult(result);
	}

	/**
	 * Fires event with the JSON object json as a Cordova document event in the page; obj names
	 * the plugin that fires it.
	 */
	public void fireEvent(String obj, final String event, final String json) {
		// Run on the UI thread because the WebView must be used there.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// json goes in unquoted as a JavaScript literal; event sits inside single quotes,
				// so it must not hold one.
				webView.getEngine().evaluateJavascript(
						BaseUtil.fmt("cordova.fireDocumentEvent('%s',%s);", event, json), null);
			}
		});
	}
}
