/*
 * Shared constants for the billing code: a log tag, the actions routed to billing, the purchase
 * request code and a fallback public key.
 */
package com.garvalio.billing;

import com.garvalio.util.Action;

public interface Constants {
	public final static String TAG = Constants.class.getName();

	public final static Action[] InAppActions = { 
		Action.init, Action.isPurchaseOpen, Action.buy, 
		Action.subscribe, Action.consumePurchase, 
		Action.getProductDetails,
		Action.queryProductDetails, 
	};

	public final static int RC_REQUEST = 10001;
	
	public final static String BillingKey = "YOUR_BILLING_PUBLIC_KEY"; 
}
