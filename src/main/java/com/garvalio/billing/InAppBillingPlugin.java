/*
 * Cordova entry point for in-app billing. execute answers isPurchaseOpen from a flag and hands
 * every other action to a new IabAction bound to one lazily created IabHelper. State shared across
 * calls is the helper, the cached inventory, the initialized flag and the activityOpen flag.
 * startActivity sets activityOpen before a purchase flow, and onActivityResult clears it and
 * forwards the result to the helper. onDestroy disposes of the helper and clears the field so a
 * later call builds a new one.
 */
package com.garvalio.billing;

import android.content.Intent;
import android.util.Log;

import com.garvalio.allnotefree.R;
import com.garvalio.plugins.BasePlugin;
import com.garvalio.util.Action;
import com.garvalio.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public class InAppBillingPlugin extends BasePlugin {

	private static final boolean DebugFlag = true;

	public IabHelper iabHelper;

	public Inventory iabInventory; // The item inventory.
	boolean initialized = false;
	boolean activityOpen = false;

	public InAppBillingPlugin() {
	}

	/**
	 * The key from the app resources wins; an empty one falls back to Constants.BillingKey, and a
	 * differing one is only logged.
	 */
	private String getPublicKey() {
		
		String billing_key = cordova.getActivity().getResources().getString(R.string.billing_key);
		
		if ( BaseUtil.isEmpty(billing_key))
			billing_key = Constants.BillingKey;
		else {
			if ( !BaseUtil.equals(billing_key,Constants.BillingKey))
				logError("BillingKey difference");
		}
		
		return billing_key;
	}

	// Console logging
	public void logDebug(String fmt, Object... args) {
		BaseUtil.append("D-IAP:", BaseUtil.fmt(fmt, args));
		if (DebugFlag) {			
			Log.d(Constants.TAG, BaseUtil.fmt(fmt, args));
		}
	}

	public void logWarn(String fmt, Object... args) {
		String msg = BaseUtil.append("W-IAP:", BaseUtil.fmt(fmt, args));
		if (DebugFlag) {			
			Log.w(Constants.TAG, msg);
		}
	}

	/**
	 * Errors go to Logcat regardless of DebugFlag.
	 */
	public void logError(String fmt, Object... args) {
		String msg = BaseUtil.append("E-IAP:", BaseUtil.fmt(fmt, args));
		Log.e(Constants.TAG, msg);
	}

	public void setInitialized() {
		initialized = true;
	}

	/**
	 * Synchronized so concurrent calls create at most one helper, which is reused until onDestroy
	 * clears it. An empty key throws a RuntimeException, which execute reports through the
	 * callback.
	 */
	synchronized IabHelper oneIabHelper() {
		if (iabHelper == null) {
			String base64EncodedPublicKey = getPublicKey();

			// Sanity check that a license key was supplied (see the README).
			if (base64EncodedPublicKey.isEmpty()) {
				throw new RuntimeException("Please install the plugin supplying your Android license key. See README.");
			}

			logDebug("Creating IAB helper.");
			iabHelper = new IabHelper(cordova.getActivity().getApplicationContext(), base64EncodedPublicKey);

			// enable debug logging (for a production application, you should set this to false).
			iabHelper.enableDebugLogging(DebugFlag);
		}
		return iabHelper;
	}

	/**
	 * Expects the first argument to be a string holding a JSON array, e.g. "[\"a\",\"b\"]" gives
	 * [a, b]. A missing or empty argument gives an empty list; a parse failure is logged and keeps
	 * whatever was added before it.
	 */
	List<String> getListFromArgs(JSONArray data) {
		List<String> sku = new ArrayList<String>();
		// add all the sku passed as arguments, if any
		if (data.length() > 0) {
			String str = BaseUtil.getString(data,0);
			if (!BaseUtil.isEmpty(str)) {
				try {
					JSONArray jsonSkuList = new JSONArray(str);
					int len = jsonSkuList.length();
					logDebug("Num SKUs Found: " + len);
					for (int i = 0; i < len; i++) {
						sku.add(jsonSkuList.get(i).toString());
						logDebug("Product SKU Added: " + jsonSkuList.get(i).toString());
					}
				} catch (Exception e) {
					logError("Product SKU Added: ");
				}
			}
		}
		return sku;
	}

	/**
	 * A new action object per call, so its stored callback is never shared between calls.
	 */
	IabAction getAction() {
		return new IabAction(this, oneIabHelper());
	}

	/**
	 * Any exception, including the uninitialized-plugin IllegalStateException, is sent to the
	 * callback and the call still returns true.
	 */
	public boolean execute(Action action, JSONArray data, final CallbackContext callbackContext) {
		try {
			return action==Action.isPurchaseOpen ? success(callbackContext,activityOpen) :
				getAction().execute(action, data, callbackContext);
		} catch (Exception e) {
			error(callbackContext, e);
		}
		return true;
	}

	public void startActivity() {
		cordova.setActivityResultCallback(this);
		activityOpen = true;
	}

	public void endActivity() {
		activityOpen = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logDebug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// The flag is cleared for every result, whatever its request code.
		endActivity();

		// Pass on the activity result to the helper for handling
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper, so pass it to the base plugin
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			logDebug("onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * We're being destroyed. It's important to dispose of the helper here!
	 */
	@Override
	public void onDestroy() {
		// Disposal errors are ignored and the field is cleared anyway.
		super.onDestroy();

		logDebug("Destroying helper.");
		if (iabHelper != null) {
			try {
			iabHelper.dispose();
			} catch(Throwable e) {}
			iabHelper = null;
		}
	}

}
