/*
 * Passes the data object of a successful response, unconverted, to
 * CarSingleListActivity.showAudioPage.
 */
package com.tortemex.discovery.car;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class SingleListResponseListener implements Response.Listener<String> {

  final CarSingleListActivity activity;

  SingleListResponseListener(CarSingleListActivity activity) {
    this.activity = activity;
  }

  public void handleResponse(String response) {
    if (!TextUtils.isEmpty(response)) {
      FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
      // Unlike the program and discovery listeners, this one does not turn the data into a string
      // first; a failed check drops the response with no callback.
      if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode()) && fmHttpResponse.getData() != null) {
        activity.showAudioPage(fmHttpResponse.getData());
      }
    }
  }

  @Override
  public void onResponse(String response) {
    handleResponse(response);
  }
}
