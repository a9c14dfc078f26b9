/*
 * On any Volley error for the resource list, only stops the play list's loading indicator; nothing
 * is marked as fully loaded.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResourceLoadErrorListener implements Response.ErrorListener {
        final PlayerActivity activity;

        ResourceLoadErrorListener(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.playListView.finishLoading();
        }
    }
