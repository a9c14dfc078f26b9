/*
 * Starts a progress query for an upload task by passing the listener and context to the task's own
 * query method.
 */
package com.tortemex.transmission;

import android.content.Context;

import com.tortemex.transmission.event.EventListener;
import com.tortemex.transmission.upload.UploadTask;

/**
 * 用于查询上传的进度
 */
public class TransferQueryHelper {

    public void queryUpload(Context context, UploadTask task, EventListener listener) {
        task.query(listener, context);
    }
}
