/*
 * Volley success listener whose handler receives the response string and does nothing with it.
 */
package com.tortemex.discovery.sync;

import com.android.volley.Response;

final class IgnoreResponseListener implements Response.Listener<String> {

  @Override public void onResponse(String response) {
    ignoreResponse(response);
  }

  public void ignoreResponse(String response) {
    // do nothing
  }
}
