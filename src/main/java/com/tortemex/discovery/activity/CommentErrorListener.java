/*
 * Volley error handler for a comment submission: for any error it hides the keyboard and shows the
 * comment-submit-failed string as a toast through the application instance.
 */
package com.tortemex.discovery.activity;

import com.android.volley.VolleyError;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class CommentErrorListener implements com.android.volley.Response.ErrorListener {
    final CommentActivity activity;

    CommentErrorListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.hideInputMethod();
        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.comment_submit_failed);
    }
}
