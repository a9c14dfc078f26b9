/*
 * Volley success callback for the ranking request: hides the fragment's loading view and passes
 * the raw response string to the fragment's parseResponse.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.android.volley.Response;

class RankingResponseListener implements Response.Listener<String> {
    final HotPlayRankingFragment fragment;

    RankingResponseListener(HotPlayRankingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.parseResponse(response);
    }
}
