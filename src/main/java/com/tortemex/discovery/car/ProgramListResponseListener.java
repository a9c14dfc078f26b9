/*
 * Passes the data of a successful program-list response, as a string, to
 * CarProgramListActivity.showPrograms.
 */
package com.tortemex.discovery.car;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class ProgramListResponseListener implements Response.Listener<String> {

  final CarProgramListActivity activity;

  ProgramListResponseListener(CarProgramListActivity activity) {
    this.activity = activity;
  }

  public void handleResponse(final String response) {
    if (!TextUtils.isEmpty(response)) {
      FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
      // Empty bodies, unparsable text, non-success codes and missing data are dropped here, with
      // no call to the activity.
      if (fmHttpResponse != null && ApiRequests.isSuccessCode(fmHttpResponse.getCode()) && fmHttpResponse.getData() != null) {
        activity.showPrograms(fmHttpResponse.getData().toString());
      }
    }
  }

  @Override
  public void onResponse(String response) {
    handleResponse(response);
  }
}
