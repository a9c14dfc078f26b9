/*
 * Follows the same flow as the audio-list listener, but for a Special. ApiRequests.parseResponse
 * unwraps the body; code 0 with data is parsed into a Special and given to loadSpecialResult,
 * followed by message 1 to the handler. Every failure posts message 2 and shows the default toast.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Special;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * 专辑响应监听器
 */
class SpecialResponseListener implements Response.Listener {
    /**
     * The activity.
     */
    final BatchDownloadActivity activity;

    /**
     * Instantiates a new special response listener.
     *
     * @param activity the activity
     */
    SpecialResponseListener(BatchDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * On response.
     *
     * @param o the o
     */
    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    /**
     * Handle.
     *
     * @param content the content
     */
    public void handleResponse(String content) {
        if (!TextUtils.isEmpty(content)) {
            FMHttpResponse response = ApiRequests
                    .parseResponse(content);
            // Unlike AudioListResponseListener, a non-zero code or missing data here also shows
            // the default toast.
            if (response != null && response.getCode() == 0 && response.getData() != null) {
                Special theSpecial = JsonUtils.fromJson(
                        response.getData().toString(), Special.class);
                if (theSpecial != null) {
                    activity.loadSpecialResult(theSpecial);
                    // Sent only after loadSpecialResult returns, so the handler's
                    // getActivePlayList runs after the special is loaded.
                    activity.handler.sendEmptyMessage(1);
                } else {
                    // A null parse result counts as failure, and message 2 makes a pending "more"
                    // request step the page back.
                    activity.handler.sendEmptyMessage(2);
                    ToastUtils.showDefaultToast(FMApplication
                            .getInstance());
                }
            } else {
                activity.handler.sendEmptyMessage(2);
                ToastUtils.showDefaultToast(FMApplication.getInstance());
            }
        } else {
            activity.handler.sendEmptyMessage(2);
            ToastUtils.showDefaultToast(FMApplication.getInstance());
        }
    }
}
