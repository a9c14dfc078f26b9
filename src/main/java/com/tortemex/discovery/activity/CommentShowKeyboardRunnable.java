/*
 * Runnable that requests the soft keyboard for the comment input field. It gets the
 * InputMethodManager from the field's own context through the platform "input_method" service name
 * and passes no flags.
 */
package com.tortemex.discovery.activity;

import android.view.inputmethod.InputMethodManager;

class CommentShowKeyboardRunnable implements Runnable {

    final CommentActivity activity;

    CommentShowKeyboardRunnable(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void run() {
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.commentInput.getContext().getSystemService("input_method");
        inputmethodmanager.showSoftInput(activity.commentInput, 0);
    }
}
