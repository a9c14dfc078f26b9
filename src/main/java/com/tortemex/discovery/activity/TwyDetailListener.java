/*
 * Hands the string reply of a Volley request to the activity's parseTwyResponse.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;

class TwyDetailListener implements Response.Listener<String> {
    final ImageTextAndAudioActivity activity;

    TwyDetailListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        activity.parseTwyResponse(response);
    }

    @Override
    public void onResponse(String response) {
        // Only forwards the reply; handleResponse can also be called directly with a reply.
        handleResponse(response);
    }
}
