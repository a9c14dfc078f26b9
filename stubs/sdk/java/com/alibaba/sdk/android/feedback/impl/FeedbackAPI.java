// Stand-in for the Alibaba (Aliyun) feedback SDK (served only by the vendor's own repository):
// accepts the app's calls; its feedback screen talks to the vendor's servers, so none opens here.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    public static void init(Application application, String appKey) {
    }

    public static void openFeedbackActivity() {
    }
}
