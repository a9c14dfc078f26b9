/*
 * One queued block of an upload task: a storage key, its task and its 1-based index, all marked
 * for Gson so TaskStore can keep them as JSON.
 */
package com.tortemex.transmission.upload;

import com.google.gson.annotations.Expose;

public class UploadBlock {

    /**
     * 主键
     */
    @Expose
    private String key = null;

    /**
     * 对应的任务
     */
    @Expose
    private UploadTask task;

    @Expose
    private int index;

    public UploadBlock(String key, UploadTask task, int index) {
        this.key = key;
        this.task = task;
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }

    public UploadTask getTask() {
        return task;
    }

    @Override
    public boolean equals(Object o) {
        // Two blocks are equal when their tasks have the same task key, whatever their keys or
        // indexes.
        return (o != null && o instanceof UploadBlock) ? task.getTaskKey().equals(((UploadBlock) o).getTask().getTaskKey()) : false;
    }
}
