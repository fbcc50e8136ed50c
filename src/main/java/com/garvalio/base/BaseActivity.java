/*
 * Opens the launch page, starts the background service and turns each intent it gets into a JSON
 * event for the page. Intents arrive at launch, through onNewIntent, or as broadcasts of the
 * subclass's actions. handleIntent sorts each one into send, sendMultiple, view or edit, and
 * builds the event from its URIs, type, text and subject. The event is fired at once through
 * fireIntentEvent once the page has finished loading; before that it waits in heldEvent until
 * onMessage sees onPageFinished.
 */
package com.garvalio.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.garvalio.service.BaseBackgroundService;
import com.garvalio.util.BaseUtil;

import java.util.ArrayList;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Cordova activity of the app: opens the page, starts the background service and hands the
 * intents that it is sent or relayed to the page as the document event onReceiveIntent.
 */
public abstract class BaseActivity extends CordovaActivity {

	protected abstract String[] getReceiverIntentActions();

	public abstract Class<? extends BaseBackgroundService> getBackgroundServiceCalss();

	public abstract boolean isSend(String action);

	public abstract boolean isSendMutiple(String action);

	public abstract boolean isView(String action);

	public abstract boolean isEdit(String action);

	public abstract int getMainIconId();

	/**
	 * Set by onMessage on onPageFinished and never reset in this class, so every later intent is
	 * fired straight away.
	 */
	boolean pageFinished;
	String heldEvent;	// an intent's event that came before the page finished loading

	/**
	 * Registered in onCreate for the actions of getReceiverIntentActions and unregistered in
	 * onDestroy, so broadcasts take the same path as started intents.
	 */
	BroadcastReceiver intentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseUtil.liveActivities.add(this);
		loadUrl(launchUrl);
		startService(new Intent(this, getBackgroundServiceCalss()));

		IntentFilter filter = new IntentFilter();
		for (String action : getReceiverIntentActions())
			filter.addAction(action);
		registerReceiver(intentReceiver, filter);

		// The launch intent is handled last; while the page has not yet reported finished, its
		// event is kept in heldEvent.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onDestroy() {
		BaseUtil.liveActivities.remove(this);
		unregisterReceiver(intentReceiver);
		super.onDestroy();
	}

	@Override
	public Object onMessage(String id, Object data) {
		if ("onPageFinished".equals(id)) {
			pageFinished = true;
			if (heldEvent != null)
				fireIntentEvent(heldEvent);
			heldEvent = null;
		}
		return super.onMessage(id, data);
	}

	void handleIntent(Intent intent) {
		String action = intent.getAction();
		// The checks run in this order and the first match wins, so an action that both isSend and
		// isView accept becomes "send"; an action none of them accept yields no event.
		String name = isSend(action) ? "send" : isSendMutiple(action) ? "sendMultiple"
				: isView(action) ? "view" : isEdit(action) ? "edit" : null;
		if (name == null)
			return;
		try {
			JSONArray uris = new JSONArray();
			// The URI comes from the intent's data, else from the "Data" extra; the stream extra
			// or extras are appended after it, so uris may hold zero, one or several entries.
			Uri data = intent.getData() != null ? intent.getData() : (Uri) intent.getParcelableExtra("Data");
			if (data != null)
				uris.put(data.toString());
			if (name.equals("sendMultiple")) {
				ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				if (streams != null)
					for (Uri uri : streams)
						uris.put(uri.toString());
			} else {
				Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (stream != null)
					uris.put(stream.toString());
			}

			JSONObject event = new JSONObject();
			event.put("action", name);
			// JSONObject.put drops a key whose value is null, so a missing type, text or subject
			// leaves that key out of the event.
			event.put("type", intent.getType() != null ? intent.getType() : intent.getStringExtra("Type"));
			event.put("text", intent.getCharSequenceExtra(Intent.EXTRA_TEXT));
			event.put("subject", intent.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
			event.put("uris", uris);
			// Before the page finishes, only the latest event is kept: a second intent replaces
			// the one already held.
			if (pageFinished)
				fireIntentEvent(event.toString());
			else
				heldEvent = event.toString();
		} catch (JSONException e) {
			BaseUtil.error(e, "handleIntent(%s) error", action);
		}
	}

	void fireIntentEvent(String json) {
		// The JSON is spliced into the script unquoted as the event's argument, so it must be the
		// valid JSON that handleIntent builds.
		appView.getEngine().evaluateJavascript(BaseUtil.fmt("cordova.fireDocumentEvent('onReceiveIntent',%s);", json), null);
	}
}
