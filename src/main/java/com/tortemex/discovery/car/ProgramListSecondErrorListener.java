/*
 * Handles a request error for CarProgramListActivity by ending listView's loading state; the
 * VolleyError itself is not inspected.
 */
package com.tortemex.discovery.car;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgramListSecondErrorListener implements Response.ErrorListener {

  final CarProgramListActivity activity;

  ProgramListSecondErrorListener(CarProgramListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.listView.finishLoading();
  }
}
