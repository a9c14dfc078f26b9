// Stand-in for the Alibaba UT analytics SDK (com.ut.mini): page views for the analytics server,
// which does not exist here; the calls are accepted.
package com.ut.mini;

import android.app.Activity;

public class ActivityTracker {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
