/*
 * Handles the body of an audio-list request for BatchDownloadActivity. ApiRequests.parseResponse
 * unwraps the body, and its data is parsed into a ProgramAudioList and passed to
 * loadProgramResult. Every path posts a message to the activity's handler: 1 after a successful
 * load and 2 on any failure. BatchDownloadHandler answers both by calling getActivePlayList.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ProgramAudioList;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * 音频列表请求监听器
 */
class AudioListResponseListener implements Response.Listener {
    /**
     * The activity.
     */
    final BatchDownloadActivity activity;

    /**
     * Instantiates a new audio list response listener.
     *
     * @param activity the activity
     */
    AudioListResponseListener(BatchDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    /**
     * Handles the response.
     *
     * @param content the content
     */
    public void handleResponse(String content) {
        if (!TextUtils.isEmpty(content)) {
            FMHttpResponse response = ApiRequests
                    .parseResponse(content);
            // Only code 0 with non-null data counts as success; any other code posts message 2
            // without a toast, unlike the empty-body and unparsable-data paths.
            if (response != null && response.getCode() == 0 && response.getData() != null) {
                ProgramAudioList theList = JsonUtils.fromJson(
                        response.getData().toString(),
                        ProgramAudioList.class);
                if (theList != null) {
                    activity.loadProgramResult(theList);
                    // Posted only after loadProgramResult has returned, so the handler's
                    // getActivePlayList call runs after the result is loaded.
                    activity.handler.sendEmptyMessage(1);
                } else {
                    activity.handler.sendEmptyMessage(2);
                    ToastUtils.showDefaultToast(FMApplication
                            .getInstance());
                }
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else {
            activity.handler.sendEmptyMessage(2);
            ToastUtils.showDefaultToast(FMApplication.getInstance());
        }
    }
}
