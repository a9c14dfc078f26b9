/*
 * Volley error listener that prints the error's stack trace and takes no other action.
 */
package com.tortemex.discovery.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LogErrorListener implements Response.ErrorListener {

  @Override public void onErrorResponse(VolleyError error) {
    error.printStackTrace();
  }
}
