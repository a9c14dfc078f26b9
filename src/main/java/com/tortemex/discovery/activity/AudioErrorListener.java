/*
 * Volley error callback for the audio request: on any error it only calls
 * playListView.finishLoading() and leaves the list content unchanged.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 当获取audio出错时取消对列表底部的加载进度条显示
 */
class AudioErrorListener implements Response.ErrorListener {
    final PlayerActivity activity;

    AudioErrorListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.playListView.finishLoading();
    }
}
