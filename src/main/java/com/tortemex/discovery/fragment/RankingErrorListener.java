/*
 * Volley error callback for the ranking request: hides the fragment's loading view, then passes
 * the error to the fragment's handleError.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankingErrorListener implements Response.ErrorListener {
    final HotPlayRankingFragment fragment;

    RankingErrorListener(HotPlayRankingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.handleError(error);
    }
}
