/*
 * On any Volley error for a hot-play page, only stops the play list's loading indicator; the
 * paging counters are not touched.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotplayLoadErrorListener implements Response.ErrorListener {
        final PlayerActivity activity;

        HotplayLoadErrorListener(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.activity.playListView.finishLoading();
        }
    }
