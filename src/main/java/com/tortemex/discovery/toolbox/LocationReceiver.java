/*
 * Takes one location callback for DeviceUtils.requestLocation, passes the province and city to the
 * listener as a two-element array, then stops the client.
 */
package com.tortemex.discovery.toolbox;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

final class LocationReceiver implements BDLocationListener {
		final StringArrayListener callback;
		final LocationClient client;

		LocationReceiver(StringArrayListener callback, LocationClient client) {
			this.callback = callback;
			this.client = client;
		}
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stays null when no location is delivered, so the listener must accept a null result.
			String[] result = null;
			if (location != null) {
				result = new String[2];
				result[0] = location.getProvince();
				result[1] = location.getCity();
			}
			callback.onResult(result);
			client.stop();
		}
	}
