package com.tortemex.discovery.toolbox;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用的handler
 */
public abstract class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> referent;

    public WeakReferenceHandler(T referent) {
        super();
        // Held weakly so queued messages do not keep the referent alive; getReferent() may return
        // null.
        this.referent = new WeakReference<T>(referent);
    }

    /**
     * @return the referenced instance, or null if it has been GCed
     */
    public T getReferent() {
        return referent.get();
    }
}
