/*
 * On a request error it only ends the list's loading state through finishLoading; the VolleyError
 * is discarded.
 */
package com.tortemex.discovery.car;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgramListErrorListener implements Response.ErrorListener {

  final CarProgramListActivity activity;

  ProgramListErrorListener(CarProgramListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.listView.finishLoading();
  }
}
