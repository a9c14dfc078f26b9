/*
 * A thread that forwards one message feedback to the push service's current connection. The
 * constructor captures every value, and run only passes them on.
 */
package com.tortemex.ipush.client.service;

import android.util.Log;

/**
 * Sends one feedback through the service's current connection, off the caller's thread.
 */
class FeedbackTask extends Thread {

    private final PushBinder binder;
    private final String appId;
    private final long msgId;
    private final String feedback;
    private final int reportType;

    FeedbackTask(PushBinder binder, String appId, long msgId, String feedback, int reportType) {
        this.binder = binder;
        this.appId = appId;
        this.msgId = msgId;
        this.feedback = feedback;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        // The client is read when the thread runs, not when the task is built, so a connection
        // made or dropped in between counts. Without a client the feedback is only logged, with no
        // queueing or retry.
        DataClientThread client = binder.service.client;
        if (client != null) {
            client.sendFeedback(appId, msgId, feedback, reportType);
        } else {
            Log.w("PushService", "client is null.(Send feedback)");
        }
    }
}
