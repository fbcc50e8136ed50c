/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices = new ArrayList<String>();
	final Bundle networkExtras = new Bundle();
	Location location;

	public static class Builder {
		final AdRequest request = new AdRequest();

		public Builder addTestDevice(String deviceId) {
			request.testDevices.add(deviceId);
			return this;
		}

		public Builder addNetworkExtras(AdMobExtras extras) {
			request.networkExtras.putBundle(AdMobExtras.class.getName(), extras.getExtras());
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			request.networkExtras.putBundle(adapterClass.getName(), extras);
			return this;
		}

		public Builder setLocation(Location location) {
			request.location = location;
			return this;
		}

		/**
		 * Returns the builder's single request object, so calls made after build still change it;
		 * the SDK's build makes a new AdRequest each time.
		 */
		public AdRequest build() {
			return request;
		}
	}
}
