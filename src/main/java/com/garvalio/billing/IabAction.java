/*
 * Carries out one billing call from the plugin. execute stores the action, arguments and callback
 * in fields and then dispatches: init starts the helper setup, or skips it if setup has already
 * started, and then queries inventory. buy, subscribe and consumePurchase start asynchronous
 * helper flows whose results arrive at an IAPListener. Those listeners reply through the same
 * stored callback, so one instance serves one call; the plugin builds a new one for each call. A
 * successful inventory query replaces the plugin's cached inventory, and getProductDetails then
 * replies with the purchases and products taken from that cache.
 */
package com.garvalio.billing;

import com.garvalio.util.Action;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IabAction {
    /**
     * Tags which helper operation a listener was created for; only the log messages read it.
     */
    enum Act{Inventory,Details,Purchase,Consume};

	InAppBillingPlugin plugin;
    IabHelper mHelper;
	CallbackContext callbackContext;

	JSONArray data; 
	Action action;

    public IabAction(InAppBillingPlugin plugin, IabHelper mHelper) {
		this.plugin = plugin;
		this.mHelper = mHelper;
    }
    
	/**
	 * A fresh listener per operation, so its act tag matches the request it answers.
	 */
	IAPListener toListener(Act act) { 
		return new IAPListener(act);
	}
	
	void logDebug(String fmt, Object ...e) {
		plugin.logDebug(fmt,e);
	}
	
    /**
     * Sends message to the current call's callback through the plugin and returns true.
     */
    boolean error(String message) {
        plugin.error(callbackContext,message);
        return true;
    }

    /**
     * One class implements all three helper callbacks; each reads the enclosing instance's
     * callbackContext and action fields, so it answers the call that started the operation.
     */
    class IAPListener implements
    		IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener {
    	Act act;
    	
		public IAPListener(Act act) {
			this.act = act;
		}

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			logDebug("Inside %s+%s",action,act);
			// On failure the error has already been sent, so just stop; on success the plugin's
			// inventory now holds the query result.
			if (hasErrorsAndUpdateInventory(result, inventory)) return;
			logDebug("Query %s+%s was successful.",action,act);
			// Replies with both the cached purchases and the product details.
			getProductDetails();
		}

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			logDebug("Purchase finished: " + result + ", purchase: " + purchase);

			// report if the helper was disposed of in the meantime
			if (mHelper == null) callbackContext.error("The billing helper has been disposed");

			if (result.isFailure()) {
				callbackContext.error("Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				callbackContext.error("Error purchasing. Authenticity verification failed.");
				return;
			}

			logDebug("Purchase successful.");
			// Adds the new purchase to the cache so the following reply includes it without
			// another query.
			plugin.iabInventory.addPurchase(purchase);
			getProductDetails();
		}

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			logDebug("Consumption finished. Purchase: " + purchase + ", result: " + result);

			// Removing the sku from the cache makes a later consumePurchase for it report "not
			// owned" until a new query or purchase restores it.
			if (result.isSuccess()) {
				plugin.iabInventory.erasePurchase(purchase.getSku());
				logDebug("Consumption successful. .");
				callbackContext.success(purchase.getOriginalJson());
			}
			else {
				callbackContext.error("Error while consuming: " + result);
			}
		}
	}

	/**
	 * Returns true once an action is dispatched, even though the reply usually arrives later
	 * through the callback. Only init may run before the plugin is initialized; other actions
	 * throw IllegalStateException, which the plugin's execute reports.
	 */
	public boolean execute(Action action, JSONArray data, CallbackContext callbackContext)
        throws JSONException ,IllegalStateException 
    {
    	this.data = data;
    	this.callbackContext = callbackContext;
		this.action = action;

        if ( action==Action.init ) {
            return init();
        }

        if (!plugin.initialized) {
            throw new IllegalStateException("Billing plugin was not initialized");
        }

        switch(action) {
        case buy:
            buy(); break;
        case subscribe:
            subscribe(); break;
        case consumePurchase:
            consumePurchase(); break;
        case getProductDetails:
            getProductDetails(); break;
        case queryProductDetails:
            queryProductDetails(); break;
        // Actions with no case here, including isPurchaseOpen, return false; the plugin answers
        // isPurchaseOpen before calling this.
        default:
        	return false;
        }
        return true;
    }
    
	void _initQuery(List<String> skus) {
		logDebug("Setup successful. Querying inventory.size=[%d]", skus.size());
		queryProductDetails(skus);
	}
    
    boolean init() {
		// Parsed before setup starts, as a final local, so the asynchronous setup listener can
		// still use it.
		final List<String> skus = plugin.getListFromArgs(data);
		logDebug("init start");
		
		if (mHelper.isStartSetup())
			_initQuery(skus);
		else { 
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					logDebug("Setup finished.");
					if (!result.isSuccess()) {
						callbackContext.error("Problem setting up in-app billing: " + result);
						return;
					}
					if (mHelper==null) {
						callbackContext.error("The billing helper has been disposed");
						return;
					}
					// Must come before the query so later calls pass the initialized check in
					// execute.
					plugin.setInitialized();
					_initQuery(skus);
				}
			});
		}		
        return true;
    }

    /**
     * Any exception, for example a NullPointerException when no inventory has been cached yet, is
     * sent as an error with its message.
     */
    void getProductDetails() {
        try {
            JSONArray purchases = _getPurchases();
            JSONArray products = _getProductDetails();
            JSONObject j = new JSONObject();
            j.put("purchases",purchases);
            j.put("products",products);
            callbackContext.success(j);
        } catch (Throwable e) {
            callbackContext.error(e.getMessage());
        }
    }
    
    JSONArray _getPurchases() throws JSONException {
        List<Purchase> purchaseList = plugin.iabInventory.getAllPurchases();
        JSONArray jsonPurchaseList = new JSONArray();
        // Each purchase becomes its stored JSON object with a "signature" key added.
        for (Purchase p : purchaseList) {
            // Copy the original JSON so the "signature" field can be added
            JSONObject purchJ = new JSONObject(p.getOriginalJson());
            purchJ.put("signature",p.getSignature() );
            jsonPurchaseList.put(purchJ);
        }
        return jsonPurchaseList;
    }

    JSONArray _getProductDetails() throws JSONException {
		JSONArray jsonSkuList = new JSONArray();
		List<SkuDetails> skuList = plugin.iabInventory.getAllProducts();
		for (SkuDetails sku : skuList) {
			logDebug("SKUDetails: Title: " + sku.getTitle());
			jsonSkuList.put(sku.toJson());
		}
		return jsonSkuList;		
    }
    
    /**
     * The first argument is the sku. startActivity registers the plugin for the activity result
     * and marks the flow open before launch; an empty developer payload is passed.
     */
    private void buy() throws JSONException {
    	String sku = data.getString(0);
		plugin.startActivity();
		mHelper.launchPurchaseFlow(plugin.cordova.getActivity(), sku, Constants.RC_REQUEST,
				toListener(Act.Purchase), "");
    }
    
    private void subscribe() throws JSONException {
    	String sku = data.getString(0);
		// Reports the error and launches nothing on devices without subscription support.
		if (!mHelper.subscriptionsSupported()) {
			callbackContext.error("Subscriptions not supported on your device yet. Sorry!");
			return;
		}
		plugin.startActivity();
		logDebug("Launching purchase flow for subscription.");
		mHelper.launchSubscriptionPurchaseFlow(plugin.cordova.getActivity(), sku, Constants.RC_REQUEST,
				toListener(Act.Purchase));
    }
    
	private void queryProductDetails() {
		logDebug("Beginning Sku(s) Query!");
		List<String> skus = plugin.getListFromArgs(data);
		queryProductDetails(skus);
	}    
    void _queryInventoryAsync(final List<String> skus) {
		try {
			mHelper.queryInventoryAsync(true, skus,toListener(Act.Inventory));
		} catch (final Exception e) {
			callbackContext.error("queryProductDetails error:" + e);
		}    	
    }
    /**
     * Posts the query to the UI thread; errors from posting are caught here, errors thrown by the
     * helper inside the runnable are caught in _queryInventoryAsync.
     */
    void queryProductDetails(final List<String> skus) {
        try {
			plugin.cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					_queryInventoryAsync(skus);
				}
			});
        }
        catch (Exception e) {
            callbackContext.error("queryProductDetails error:" + e);
        }
    }

    /**
     * Only skus present in the cached inventory can be consumed; if nothing is cached, the
     * resulting exception reaches the plugin's execute, which reports it.
     */
    private void consumePurchase() throws JSONException {
    	String sku = data.getString(0);
        Purchase purchase = plugin.iabInventory.getPurchase(sku);
        if (purchase != null) {
			mHelper.consumeAsync(purchase,toListener(Act.Consume));
        } else {
            callbackContext.error(sku + " is not owned so it cannot be consumed");
        }
    }
    
    /**
     * Returns true after sending an error. Otherwise the whole cached inventory is replaced, so
     * purchases added locally are kept only if the query returned them too.
     */
    private Boolean hasErrorsAndUpdateInventory(IabResult result, Inventory inventory) {
		if (result.isFailure()) {
			callbackContext.error("Failed to query inventory: " + result);
			return true;
		}
		if (mHelper == null) {
			callbackContext.error("The billing helper has been disposed");
			return true;
		}
		plugin.iabInventory = inventory;
		return false;
	}

	/** The developer payload is not checked; every purchase is accepted. */
	private Boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}


}
