/*
 * Carries one UploadTask, its context and a delay so the transcode status query can run, and run
 * again, on the manager's scheduler. Each run sends a fresh query whose response and error
 * listeners read this runnable's fields.
 */
package com.tortemex.discovery.ugc;

import android.content.Context;

import com.tortemex.discovery.toolbox.ApiRequests;

class RetryRunnable implements Runnable {

    final UgcUploadManager manager;

    public final UploadTask task;
    public final Context context;
    public final int delaySeconds;

    public RetryRunnable(UgcUploadManager manager, UploadTask task, Context context, int delaySeconds) {
        this.manager = manager;
        this.task = task;
        this.context = context;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        QueryTransformListener queryListener = new QueryTransformListener(this);
        TransformErrorListener errorListener = new TransformErrorListener(this);
        // Reads the rid from task.getIdData, so the task must already hold its id data, as it does
        // once the file upload has finished.
        ApiRequests.requestUgcTransform(task.bizId, queryListener, errorListener, "UploadManager",
                task.getIdData.getRid(), task.type);
    }

}
