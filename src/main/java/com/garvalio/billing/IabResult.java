package com.garvalio.billing;

/**
 * The outcome of a billing operation: the billing service's response code (0 is success) or
 * one of IabHelper's own negative codes, with a message.
 */
public class IabResult {
	final int response;
	final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * Only 0 is success; every other code, the helper's negative ones included, is failure.
	 */
	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
