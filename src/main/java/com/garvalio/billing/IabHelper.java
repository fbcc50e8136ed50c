/*
 * Binds to the store's billing service, then runs queries, purchases and consumes against it.
 * startSetup must come first: its connection callback sets service, setupDone and
 * subscriptionsSupported, which the other calls read. queryInventoryAsync and consumeAsync make
 * their service calls on a new thread each and post the result to the main thread through
 * mainHandler. launchPurchaseFlow stores the flow's request code, item type and listener in fields
 * that handleActivityResult reads and clears when the buy screen returns. A purchase from the
 * service is kept only after verifyPurchase accepts its signature.
 */
package com.garvalio.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Speaks to Google Play's in-app billing service (version 3): sets it up, queries the products
 * and the purchases owned, buys and consumes. Listeners are called on the main thread. Every
 * purchase is checked against the app's public key (SHA1withRSA over the purchase JSON), and one
 * that fails the check is refused.
 */
public class IabHelper {
	static final String TAG = "IabHelper";
	static final int API_VERSION = 3;
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	// The billing service's response codes that are told apart here
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	// The helper's own result codes
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	final Context context;
	final String base64PublicKey;
	/**
	 * Bound to the main looper, so posted listener calls run on the main thread whichever thread
	 * posts them.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	boolean debugLogging;
	boolean setupDone;
	boolean subscriptionsSupported;
	/**
	 * Written by the connection callbacks and read from worker threads, hence volatile for
	 * visibility across threads; null before setup, after a disconnect and after dispose.
	 */
	volatile IInAppBillingService service;
	ServiceConnection serviceConnection;

	// the purchase flow waiting for its activity result
	int purchaseRequestCode;
	String purchaseItemType;
	/**
	 * Non-null only while a purchase flow waits for its result; handleActivityResult, a failed
	 * launch and dispose clear it.
	 */
	OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * The application context is kept, so bindService and unbindService use the same context and
	 * no activity is held by the helper.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		this.base64PublicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	void logDebug(String msg) {
		if (debugLogging)
			Log.d(TAG, msg);
	}

	/**
	 * True once the billing service is bound and supports in-app billing.
	 */
	public boolean isStartSetup() {
		return setupDone;
	}

	public boolean subscriptionsSupported() {
		return subscriptionsSupported;
	}

	/**
	 * Binding is asynchronous: the listener is called from onServiceConnected, or posted with code
	 * 3 where bindService returns false. Other calls need a connected service, so they belong
	 * after a successful setup result.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				IabResult result;
				try {
					String packageName = context.getPackageName();
					// A null binder is treated as billing unavailable (3). With an in-app response
					// of 0, setupDone is set and subscriptions are asked about separately; the
					// listener's result still carries only the in-app response.
					int response = service == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
							: service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
					if (response == BILLING_RESPONSE_RESULT_OK) {
						setupDone = true;
						subscriptionsSupported = service.isBillingSupported(API_VERSION, packageName,
								ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
					}
					result = new IabResult(response, "Setup of in-app billing version " + API_VERSION);
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing");
				}
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			post(new Runnable() {
				public void run() {
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
							"Billing service unavailable on device"));
				}
			});
		}
	}

	/**
	 * After this, service is null, so startSetup must run again before any query, purchase or
	 * consume.
	 */
	public void dispose() {
		if (serviceConnection != null)
			context.unbindService(serviceConnection);
		serviceConnection = null;
		service = null;
		setupDone = false;
		purchaseListener = null;
	}

	void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

	/**
	 * A missing bundle or a missing or non-numeric RESPONSE_CODE counts as 0 (OK); for example, a
	 * null bundle gives 0.
	 */
	static int responseCode(Bundle bundle) {
		Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
		return code instanceof Number ? ((Number) code).intValue() : BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * True only where signature is the key's SHA1withRSA signature of json.
	 */
	boolean verifyPurchase(String json, String signature) {
		// The key is decoded on each call. Any exception, such as bad Base64, a null signature or
		// null JSON, is logged and yields false.
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The signature covers the exact UTF-8 bytes of the service's string, so the unparsed
			// JSON must be passed, not a re-serialized copy.
			verifier.update(json.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			logDebug("Purchase signature not verified: " + e);
			return false;
		}
	}

	// -------------------------------------------------------------------------
	// Inventory
	// -------------------------------------------------------------------------
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		// The inventory is filled on this worker thread and handed to the listener on the main
		// thread only after queryInventory returns.
		new Thread(new Runnable() {
			public void run() {
				final Inventory inventory = new Inventory();
				final IabResult result = queryInventory(querySkuDetails, moreSkus, inventory);
				post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(result, inventory);
					}
				});
			}
		}).start();
	}

	/**
	 * In-app items are queried first, then subscriptions where supported. The first failing step
	 * ends the query, and entries added by earlier steps stay in the inventory. Exceptions map to
	 * -1001 (remote) and -1002 (bad JSON).
	 */
	IabResult queryInventory(boolean querySkuDetails, List<String> moreSkus, Inventory inventory) {
		try {
			List<String> itemTypes = new ArrayList<String>();
			itemTypes.add(ITEM_TYPE_INAPP);
			if (subscriptionsSupported)
				itemTypes.add(ITEM_TYPE_SUBS);
			for (String itemType : itemTypes) {
				IabResult result = queryPurchases(itemType, inventory);
				if (result.isSuccess() && querySkuDetails)
					result = querySkuDetails(itemType, moreSkus, inventory);
				if (result.isFailure())
					return result;
			}
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful");
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while refreshing inventory");
		} catch (JSONException e) {
			return new IabResult(IABHELPER_BAD_RESPONSE, "Bad JSON while refreshing inventory");
		}
	}

	/**
	 * Pages through owned items until the continuation token is null or empty. The data and
	 * signature lists are paired by index. One bad signature fails the whole query with -1003, and
	 * purchases added before it stay in the inventory.
	 */
	IabResult queryPurchases(String itemType, Inventory inventory) throws RemoteException, JSONException {
		String continuationToken = null;
		do {
			Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, continuationToken);
			int response = responseCode(owned);
			if (response != BILLING_RESPONSE_RESULT_OK)
				return new IabResult(response, "Error querying owned items");
			ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			for (int i = 0; i < purchases.size(); i++) {
				if (!verifyPurchase(purchases.get(i), signatures.get(i)))
					return new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for an owned item");
				inventory.addPurchase(new Purchase(itemType, purchases.get(i), signatures.get(i)));
			}
			continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (continuationToken != null && continuationToken.length() > 0);
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Owned items queried");
	}

	/**
	 * Queries the details of moreSkus and of the items of that type owned.
	 */
	IabResult querySkuDetails(String itemType, List<String> moreSkus, Inventory inventory)
			throws RemoteException, JSONException {
		// moreSkus must not be null. Owned skus of this type are appended without duplicates: for
		// moreSkus [a] and owned a and b, the query asks for [a, b]. An empty list returns OK
		// without calling the service.
		ArrayList<String> skus = new ArrayList<String>(moreSkus);
		for (Purchase purchase : inventory.getAllPurchases())
			if (itemType.equals(purchase.itemType) && !skus.contains(purchase.getSku()))
				skus.add(purchase.getSku());
		if (skus.isEmpty())
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "No items to query");
		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", skus);
		Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), itemType, query);
		int response = responseCode(details);
		if (response != BILLING_RESPONSE_RESULT_OK)
			return new IabResult(response, "Error querying item details");
		for (String json : details.getStringArrayList("DETAILS_LIST"))
			inventory.addProduct(new SkuDetails(json));
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Item details queried");
	}

	// -------------------------------------------------------------------------
	// Purchase
	// -------------------------------------------------------------------------
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, "");
	}

	/**
	 * Starts the store's buy screen; its result comes back through handleActivityResult.
	 */
	void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult failure;
		try {
			// The flow's fields are set only when the buy intent comes back OK, just before the
			// screen is started.
			Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
			int response = responseCode(buy);
			if (response == BILLING_RESPONSE_RESULT_OK) {
				purchaseRequestCode = requestCode;
				purchaseItemType = itemType;
				purchaseListener = listener;
				PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
				act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			failure = new IabResult(response, "Unable to buy item " + sku);
		} catch (SendIntentException e) {
			failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send the buy intent");
		} catch (RemoteException e) {
			failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while launching the purchase flow");
		}
		// On any failure the waiting listener is cleared, so handleActivityResult returns false
		// for this flow, and the caller's listener gets the failure with a null purchase, posted
		// to the main thread.
		purchaseListener = null;
		final IabResult result = failure;
		post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, null);
			}
		});
	}

	/**
	 * Takes the result of the buy screen; false where it is not the purchase flow's request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The listener is read and cleared before it is called, so each flow is answered once and
		// a repeated result returns false.
		OnIabPurchaseFinishedListener listener = purchaseListener;
		if (requestCode != purchaseRequestCode || listener == null)
			return false;
		purchaseListener = null;

		IabResult result;
		Purchase purchase = null;
		// Null data gives -1002. With RESULT_OK that reaches the last branch as "Problem
		// purchasing item"; RESULT_CANCELED gives -1005 whatever the response. Data without
		// RESPONSE_CODE counts as 0 and goes on to verification.
		int response = data == null ? IABHELPER_BAD_RESPONSE : responseCode(data.getExtras());
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			String json = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try {
				// The purchase takes the item type stored when its flow was launched; missing
				// purchase data or a missing signature fails verification and gives -1003.
				if (verifyPurchase(json, signature)) {
					purchase = new Purchase(purchaseItemType, json, signature);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful");
				} else {
					result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed");
				}
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User cancelled");
		} else {
			result = new IabResult(response, "Problem purchasing item");
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	// -------------------------------------------------------------------------
	// Consume
	// -------------------------------------------------------------------------
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// The service's consume response is passed through as the result code; the listener takes
		// the purchase first and the result second.
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
					result = new IabResult(response, "Consuming sku " + purchase.getSku());
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while consuming sku " + purchase.getSku());
				}
				final IabResult consumed = result;
				post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, consumed);
					}
				});
			}
		}).start();
	}
}
