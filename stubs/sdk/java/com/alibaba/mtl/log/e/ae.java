// Stand-in for the Alibaba MTL log SDK (com.alibaba.mtl.log): its task runner, which runs tasks
// on one worker thread, each under an id by which a pending one can be cancelled.
package com.alibaba.mtl.log.e;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class ae {
    private static ae instance;

    private final Handler handler;

    private ae() {
        HandlerThread thread = new HandlerThread("MTL-TASKS");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized ae a() {
        if (instance == null) {
            instance = new ae();
        }
        return instance;
    }

    /** Cancels the pending tasks of this id. */
    public void a(int id) {
        handler.removeMessages(id);
    }

    public void a(int id, Runnable task, long delayMillis) {
        Message message = Message.obtain(handler, task);
        message.what = id;
        handler.sendMessageDelayed(message, delayMillis);
    }
}
