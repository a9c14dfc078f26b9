package com.tortemex.transmission.event;

import com.tortemex.transmission.upload.UploadTask;

/**
 * What happened to an upload task: the query of its progress, a block, or the whole file.
 * progress runs from 0 to 1; -1 when no progress is known; 0 when the event carries none.
 */
public class Event {

    public enum EventType {
        QUERY_SUCCESS, QUERY_FAIL, BLOCK_SUCCESS, BLOCK_FAIL, FILE_SUCCESS
    }

    private final String message;
    private final UploadTask task;
    private final EventType type;
    private final double progress;

    public Event(String message, UploadTask task, EventType type) {
        this(message, task, type, 0);
    }

    public Event(String message, UploadTask task, EventType type, double progress) {
        this.message = message;
        this.task = task;
        this.type = type;
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public EventType getType() {
        return type;
    }

    public double getProgress() {
        return progress;
    }
}
