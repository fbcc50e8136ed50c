/*
 * Keeps the service's JSON string and its signature unchanged for verification, and parses the
 * string once in the constructor, which throws JSONException on malformed data. The getters read
 * fields from the parsed object with optString, so a missing field gives an empty string, not
 * null.
 */
package com.garvalio.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its JSON and the signature over that JSON.
 */
public class Purchase {
	final String itemType;
	final String originalJson;
	final String signature;
	final JSONObject json;

	public Purchase(String itemType, String originalJson, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = originalJson;
		this.signature = signature;
		this.json = new JSONObject(originalJson);
	}

	public String getSku() {
		return json.optString("productId");
	}

	public String getToken() {
		return json.optString("purchaseToken");
	}

	public String getDeveloperPayload() {
		return json.optString("developerPayload");
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase(" + itemType + "):" + originalJson;
	}
}
