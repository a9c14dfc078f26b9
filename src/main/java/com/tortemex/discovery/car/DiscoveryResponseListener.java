/*
 * Forwards the data of a successful discovery response, as a string, to
 * CarDiscovery.parseChannels.
 */
package com.tortemex.discovery.car;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class DiscoveryResponseListener implements Response.Listener<String> {

  final CarDiscovery activity;

  DiscoveryResponseListener(CarDiscovery activity) {
    this.activity = activity;
  }

  public void handleResponse(final String response) {
    if (!TextUtils.isEmpty(response)) {
      FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
      // An empty body, an unparsable response, a non-success code or missing data all end here
      // with no call back to the activity.
      if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode()) && fmHttpResponse.getData() != null) {
        activity.parseChannels(fmHttpResponse.getData().toString());
      }
    }
  }

  @Override
  public void onResponse(String response) {
    handleResponse(response);
  }
}
