// Stand-in for the Alibaba UT analytics SDK (com.ut.mini): a listener of the app's activities and
// of the app entering the foreground or background, told by ActivityLifecycleDispatcher.
package com.ut.mini.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onEnterForeground();

    void onEnterBackground();
}
