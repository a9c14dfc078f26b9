// Stand-in for the Alibaba UT analytics SDK (com.ut.mini): registers a lifecycle listener with the
// SDK's ActivityLifecycleDispatcher.
package com.ut.mini.lifecycle;

public class ActivityLifecycleRegistrar {
    public static void registerListener(ActivityLifecycleListener listener) {
        ActivityLifecycleDispatcher.getInstance().addListener(listener);
    }
}
