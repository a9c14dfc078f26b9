/*
 * Hands the data of a successful response, converted to a string, to showHotPrograms rather than
 * showPrograms.
 */
package com.tortemex.discovery.car;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class ProgramListSecondResponseListener implements Response.Listener<String> {

  final CarProgramListActivity activity;

  ProgramListSecondResponseListener(CarProgramListActivity activity) {
    this.activity = activity;
  }

  public void handleResponse(String response) {
    if (!TextUtils.isEmpty(response)) {
      FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
      // All four checks must pass; otherwise the response is dropped without notifying the
      // activity.
      if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode()) && fmHttpResponse.getData() != null) {
        activity.showHotPrograms(fmHttpResponse.getData().toString());
      }
    }
  }

  @Override
  public void onResponse(String response) {
    handleResponse(response);
  }
}
