/*
 * Turns Cordova's string action into an Action constant and hands it to the subclass's execute.
 * BaseUtil.get catches the exception that Enum.valueOf throws, so an unknown name, or a null one,
 * arrives as invalidAction.
 */
package com.garvalio.plugins;

import com.garvalio.util.Action;
import com.garvalio.util.BaseUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * A Cordova plugin whose actions are the constants of Action; an unknown name arrives as
 * Action.invalidAction.
 */
public abstract class BasePlugin extends CordovaPlugin {

	public abstract boolean execute(Action action, JSONArray data, CallbackContext callbackContext);

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
		return execute(BaseUtil.get(Action.class, action, Action.invalidAction), data, callbackContext);
	}

	/**
	 * Sends an OK result carrying the boolean value and returns true, so a handler can end with
	 * return success(...).
	 */
	public boolean success(CallbackContext callbackContext, boolean value) {
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, value));
		return true;
	}

	public void error(CallbackContext callbackContext, String message) {
		callbackContext.error(message);
	}

	public void error(CallbackContext callbackContext, Throwable e) {
		error(callbackContext, e.getMessage());
	}
}
