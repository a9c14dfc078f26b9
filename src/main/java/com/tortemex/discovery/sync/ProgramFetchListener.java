/*
 * Volley listener that starts one ProgramFetchThread per response; that thread reads url from this
 * listener and passes it to FavoriteManager together with the returned ids.
 */
package com.tortemex.discovery.sync;

import com.android.volley.Response;

final class ProgramFetchListener implements Response.Listener<String> {
  final String url;
  ProgramFetchListener(String url){
    this.url = url;
  }
  @Override public void onResponse(String response) {
    fetchInBackground(response);
  }
  public void fetchInBackground(final String response) {
    Thread thread = new ProgramFetchThread(this, response);
    thread.start();
  }
}
