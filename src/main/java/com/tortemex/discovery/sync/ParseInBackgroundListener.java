/*
 * Starts a new ParseThread for each Volley success body, so parsing and
 * ListenDynamicSync.handleResponses run off the delivering thread.
 */
package com.tortemex.discovery.sync;

import com.android.volley.Response;

final class ParseInBackgroundListener implements Response.Listener<String> {

  @Override public void onResponse(String response) {
    parseInBackground(response);
  }

  public void parseInBackground(final String response) {
    Thread thread = new ParseThread(this, response);
    thread.start();
  }
}
