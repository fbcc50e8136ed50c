/*
 * Tests ShareActivity, which passes share intents on to MainActivity's Cordova page as an
 * onReceiveIntent document event. With the app running, SEND and SEND_MULTIPLE reach the page as
 * one event script holding action, type, text, subject or uris, and the share screen finishes.
 * VIEW instead starts MainActivity with its own action, and the page gets the uri once the
 * relaunched app has loaded. Intents with no action, or with an action that is not relayed, fire
 * no event and start nothing.
 */
package com.garvalio.allnotefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	static final String EVENT = "cordova.fireDocumentEvent('onReceiveIntent',";

	/** The object of the last onReceiveIntent event that the page got. */
	static JSONObject lastEvent(List<String> scripts) throws Exception {
		// Takes the last recorded script, checks that it starts with EVENT (printing the script if
		// not), then cuts off EVENT and the final two characters; for a script ending in "});"
		// this leaves just the object from "{" to "}".
		String script = scripts.get(scripts.size() - 1);
		assertTrue(script, script.startsWith(EVENT));
		return new JSONObject(script.substring(EVENT.length(), script.length() - 2));
	}

	static Activity share(Intent intent) {
		Activity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		AppHost.idle();
		return share;
	}

	@Test
	public void sharedTextReachesTheRunningApp() throws Exception {
		ActivityController<MainActivity> app = AppHost.launch(new Intent(Intent.ACTION_MAIN));

		// The single quotes test that the text is escaped when it is written into the script: it
		// must come back unchanged.
		Activity share = share(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "a 'quoted' note").putExtra(Intent.EXTRA_SUBJECT, "title"));

		JSONObject event = lastEvent(AppHost.scripts(app.get()));
		assertEquals("send", event.getString("action"));
		assertEquals("text/plain", event.getString("type"));
		assertEquals("a 'quoted' note", event.getString("text"));
		assertEquals("title", event.getString("subject"));
		assertTrue(share.isFinishing());
		app.destroy();
	}

	@Test
	public void sendMultipleCarriesAllItsUris() throws Exception {
		ActivityController<MainActivity> app = AppHost.launch(new Intent(Intent.ACTION_MAIN));
		ArrayList<Uri> uris = new ArrayList<Uri>(Arrays.asList(Uri.parse("content://a/1"), Uri.parse("content://a/2")));

		share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));

		JSONObject event = lastEvent(AppHost.scripts(app.get()));
		assertEquals("sendMultiple", event.getString("action"));
		// JSONArray.toString on Android writes each "/" as "\/", hence the escaped slashes in the
		// expected text.
		assertEquals("[\"content:\\/\\/a\\/1\",\"content:\\/\\/a\\/2\"]", event.getJSONArray("uris").toString());
		app.destroy();
	}

	@Test
	public void viewStartsTheAppWhichGetsTheUriOnceThePageHasLoaded() throws Exception {
		Activity share = share(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/n.txt"), "text/plain"));

		Intent relayed = shadowOf(share).getNextStartedActivity();
		assertEquals(MainActivity.AllNoteVIEW, relayed.getAction());
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, relayed.getFlags());
		// Robolectric only records the started activity, so the test launches the relayed intent
		// itself.
		ActivityController<MainActivity> app = AppHost.launch(relayed);

		JSONObject event = lastEvent(AppHost.scripts(app.get()));
		assertEquals("view", event.getString("action"));
		assertEquals("file:///sdcard/n.txt", event.getJSONArray("uris").getString(0));
		app.destroy();
	}

	@Test
	public void anActionThatIsNotRelayedFiresNothing() {
		ActivityController<MainActivity> app = AppHost.launch(new Intent(Intent.ACTION_PICK));
		// ACTION_PICK goes in both at launch and as a new intent, so neither path may fire an
		// event.
		app.newIntent(new Intent(Intent.ACTION_PICK));
		Activity noAction = share(new Intent());
		Activity dial = share(new Intent(Intent.ACTION_DIAL));

		assertTrue(AppHost.scripts(app.get()).isEmpty());
		assertNull(shadowOf(noAction).getNextStartedActivity());
		assertNull(shadowOf(dial).getNextStartedActivity());
		app.destroy();
	}
}
