// Stand-in for the Umeng feedback SDK: a feedback conversation kept on the device. With no
// feedback server here, a sync receives no developer replies and has no user replies to send; it
// reports that to the listener on the main thread, as the real SDK does.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final List<Reply> replies = new ArrayList<Reply>();

    public List<Reply> getReplyList() {
        return replies;
    }

    public void sync(final SyncListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveDevReply(new ArrayList<Reply>());
                listener.onSendUserReply(new ArrayList<Reply>());
            }
        });
    }
}
