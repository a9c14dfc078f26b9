/*
 * Runnable that asks for the soft keyboard for a given view, through the input method service of
 * the view's context.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final BaseActivity activity;
    final View view;

    ShowKeyboardRunnable(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 asks for the keyboard without the implicit or forced show flags.
        imm.showSoftInput(view, 0);
    }
}
