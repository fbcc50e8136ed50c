/* Stand-in for Google Play's store behind the in-app billing service, not the store itself: a plain
 * in-process store that answers unpaid. It sells the products put into its catalogue, owns nothing,
 * and every buy ends with the user cancelled, so no purchase is made. Only a test's own call to
 * addOwnedPurchase gives it an owned purchase. */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStore extends IInAppBillingService.Stub {
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_ITEM_UNAVAILABLE = 4;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	final Context context;
	final Map<String, JSONObject> catalogue = new LinkedHashMap<String, JSONObject>();	// by sku
	final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();	// by token: type, sku, data, signature

	public PlayStore(Context context) {
		this.context = context;
	}

	public void addProduct(String sku, String type, String title, String price) throws JSONException {
		catalogue.put(sku, new JSONObject().put("productId", sku).put("type", type).put("title", title).put("price", price));
	}

	public void addOwnedPurchase(String type, String purchaseData, String signature) throws JSONException {
		JSONObject purchase = new JSONObject(purchaseData);
		owned.put(purchase.getString("purchaseToken"),
				new String[] { type, purchase.getString("productId"), purchaseData, signature });
	}

	static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			JSONObject product = catalogue.get(sku);
			if (product != null && type.equals(product.optString("type")))
				details.add(product.toString());
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] purchase : owned.values()) {
			if (purchase[0].equals(type)) {
				skus.add(purchase[1]);
				data.add(purchase[2]);
				signatures.add(purchase[3]);
			}
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		if (!catalogue.containsKey(sku))
			return response(RESULT_ITEM_UNAVAILABLE);
		Bundle bundle = response(RESULT_OK);
		Intent buy = new Intent(context, BuyActivity.class).putExtra("sku", sku);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	/**
	 * The store's buy screen: the user cancels.
	 */
	public static class BuyActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", RESULT_USER_CANCELED));
			finish();
		}
	}
}
