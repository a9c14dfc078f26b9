/*
 * On any request error, CarSingleListActivity's listView only finishes loading; the error's
 * content is ignored.
 */
package com.tortemex.discovery.car;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SingleListErrorListener implements Response.ErrorListener {

  final CarSingleListActivity activity;

  SingleListErrorListener(CarSingleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.listView.finishLoading();
  }
}
