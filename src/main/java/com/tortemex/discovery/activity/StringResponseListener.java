/*
 * Volley listener that casts the response to String and passes it unchanged to the activity's
 * parseTwyResponse, which does all the parsing.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;

class StringResponseListener implements Response.Listener {
    final PlayerActivity activity;

    StringResponseListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void handleResponseText(String text) {
        this.activity.parseTwyResponse(text);
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponseText((String)response);
    }
}
