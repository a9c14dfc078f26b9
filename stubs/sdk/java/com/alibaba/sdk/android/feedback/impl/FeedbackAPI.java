// Stand-in for the Alibaba (Aliyun) feedback SDK (served only by the vendor's own repository):
// accepts init (the app's feedback screen is its own FeedbackActivity).
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    public static void init(Application application, String appKey) {
    }
}
