/*
 * Keeps the product's JSON string and a parsed copy; the constructor throws JSONException on
 * malformed JSON. toJson parses the string again on each call, so callers can change its result
 * without touching this object.
 */
package com.garvalio.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the billing service describes it in JSON.
 */
public class SkuDetails {
	final String json;
	final JSONObject details;

	public SkuDetails(String json) throws JSONException {
		this.json = json;
		this.details = new JSONObject(json);
	}

	public String getSku() {
		return details.optString("productId");
	}

	public String getTitle() {
		return details.optString("title");
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject(json);
	}
}
