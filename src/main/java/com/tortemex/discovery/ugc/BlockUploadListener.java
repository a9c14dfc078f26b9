/*
 * Turns block-transfer events for one UploadTask into progress and failure posts on
 * UgcUploadManager. A block or query failure resets the manager, which starts the next queued
 * task, and then posts the failure. A finished file posts progress 1 and schedules the transcode
 * status polling. Block and query successes forward the event's own progress.
 */
package com.tortemex.discovery.ugc;

import android.content.Context;

import com.tortemex.transmission.event.Event;
import com.tortemex.transmission.event.Event.EventType;
import com.tortemex.transmission.event.TransferEventListener;

class BlockUploadListener implements TransferEventListener {

    final UgcUploadManager manager;
    final Context context;
    final UploadTask task;

    BlockUploadListener(UgcUploadManager manager, Context context, UploadTask task) {
        this.manager = manager;
        this.context = context;
        this.task = task;
    }

    @Override
    public void onEvent(Event e) {
        final EventType type = e.getType();
        // Event types not listed here match no case and are ignored.
        switch (type) {
            case BLOCK_FAIL:
                manager.resetAndRetry(this.context);
                manager.postFailure(this.task.id, "上传失败", this.task.type);
                break;
            case FILE_SUCCESS:
                manager.postProgressEvent(this.task.id, this.task.type, 1);
                this.manager.scheduleUpload(this.task);
                break;
            case BLOCK_SUCCESS:
                manager.postProgressEvent(this.task.id, this.task.type, e.getProgress());
                break;
            case QUERY_FAIL:
                manager.resetAndRetry(this.context);
                manager.postFailure(this.task.id, "查询失败", this.task.type);
                break;
            case QUERY_SUCCESS:
                manager.postProgressEvent(this.task.id, this.task.type, e.getProgress());
                break;
        }

    }
}
