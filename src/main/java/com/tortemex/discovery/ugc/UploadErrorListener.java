/*
 * Handles a failed upload-id request. It posts a message event for the task, resets the manager so
 * the next queued task starts, and prints the Volley error.
 */
package com.tortemex.discovery.ugc;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {

    final UgcUploadManager manager;
    final UploadTask task;
    final Context context;

    UploadErrorListener(UgcUploadManager manager, UploadTask task, Context context) {
        this.manager = manager;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        manager.postMessageEvent(this.task.id, "网络连接失败", this.task.type);
        manager.resetAndRetry(this.context);
        error.printStackTrace();
    }
}
