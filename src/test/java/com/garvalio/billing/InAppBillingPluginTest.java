/*
 * Tests InAppBillingPlugin through Cordova's execute against the in-process PlayStore, which
 * AppHost.bindPlayStore binds before each launch. Before init, product details are refused. Init
 * answers with the catalogue's products and the owned purchases. Buy and subscribe open the
 * store's buy screen, whose cancelled result comes back through onActivityResult as an error.
 * Consuming an unowned sku is refused, and an owned purchase with a bad signature makes init fail.
 */
package com.garvalio.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.android.vending.billing.PlayStore;
import com.garvalio.allnotefree.AppHost;
import com.garvalio.allnotefree.MainActivity;

import java.security.KeyPairGenerator;
import java.security.Signature;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingPluginTest {
	/**
	 * The init arguments: a JSON array whose only element is a string that itself holds the JSON
	 * array of sku.a and sku.b.
	 */
	static final String SKUS = "[\"[\\\"sku.a\\\",\\\"sku.b\\\"]\"]";

	PlayStore store;
	ActivityController<MainActivity> app;
	InAppBillingPlugin plugin;

	@Before
	public void launch() throws Exception {
		// The store is kept so that a test can give it owned purchases before calling init.
		store = AppHost.bindPlayStore();
		app = AppHost.launch(new Intent(Intent.ACTION_MAIN));
		plugin = (InAppBillingPlugin) AppHost.cordovaWebView(app.get()).getPluginManager().getPlugin("InAppBillingPlugin");
	}

	@After
	public void close() {
		app.destroy();
	}

	PluginResult execute(String action, String args) throws Exception {
		final AppHost.Callback callback = new AppHost.Callback();
		assertTrue(plugin.execute(action, new JSONArray(args), callback));
		// execute returning true only means the action was taken; the result can come later, so
		// the helper waits until the callback holds one.
		AppHost.idleUntil(() -> callback.result != null);
		return callback.result;
	}

	@Test
	public void initGivesTheCatalogueProductsAndNoPurchases() throws Exception {
		assertEquals("Billing plugin was not initialized", execute("getProductDetails", "[]").getStrMessage());

		JSONObject details = new JSONObject(execute("init", SKUS).getMessage());
		assertEquals(0, details.getJSONArray("purchases").length());
		JSONArray products = details.getJSONArray("products");
		assertEquals("Product A", products.getJSONObject(0).getString("title"));
		assertEquals("sku.b", products.getJSONObject(1).getString("productId"));
		assertEquals(details.toString(), execute("getProductDetails", "[]").getMessage());

		assertFalse(plugin.execute("noSuchAction", new JSONArray(), new AppHost.Callback()));
	}

	@Test
	public void buyAndSubscribeEndCancelledInTheStore() throws Exception {
		execute("init", SKUS);
		for (String[] order : new String[][] { { "buy", "sku.a" }, { "subscribe", "sku.b" } }) {
			AppHost.Callback callback = new AppHost.Callback();
			// Called without the waiting helper, because the purchase result only arrives after
			// the buy screen's result is handed back below; waiting here would never end.
			plugin.execute(order[0], new JSONArray().put(order[1]), callback);
			assertEquals("true", execute("isPurchaseOpen", "[]").getMessage());

			// Robolectric records the started buy screen without running it, so the test builds
			// BuyActivity from that intent and passes its cancelled result back to the app under
			// Constants.RC_REQUEST.
			Intent buyScreen = shadowOf(app.get()).getNextStartedActivity();
			Activity store = Robolectric.buildActivity(PlayStore.BuyActivity.class, buyScreen).setup().get();
			shadowOf(app.get()).callOnActivityResult(Constants.RC_REQUEST, shadowOf(store).getResultCode(),
					shadowOf(store).getResultIntent());

			assertTrue(callback.result.getStrMessage(), callback.result.getStrMessage().startsWith("Error purchasing: "));
			assertEquals("false", execute("isPurchaseOpen", "[]").getMessage());
		}
	}

	@Test
	public void consumingWhatIsNotOwnedIsRefused() throws Exception {
		execute("init", SKUS);
		assertEquals("sku.a is not owned so it cannot be consumed", execute("consumePurchase", "[\"sku.a\"]").getStrMessage());
	}

	@Test
	public void aPurchaseWithoutAValidSignatureIsRefused() throws Exception {
		String purchase = "{\"productId\":\"sku.a\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
		// Signs with a freshly generated RSA key, which cannot match the key the app checks with,
		// so the well-formed purchase fails verification.
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		signer.update(purchase.getBytes("UTF-8"));
		store.addOwnedPurchase("inapp", purchase, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));

		PluginResult result = execute("init", SKUS);
		assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
		assertTrue(result.getStrMessage(), result.getStrMessage().startsWith("Failed to query inventory: "));
	}
}
