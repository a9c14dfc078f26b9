/*
 * Share callback listener for the comment screen. Its cancel, complete and error handlers are
 * empty, so share results change nothing on screen.
 */
package com.tortemex.discovery.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class CommentShareListener implements IUiListener {
    final CommentActivity activity;

    CommentShareListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object obj) {
    }

    @Override
    public void onError(UiError uierror) {
    }
}
