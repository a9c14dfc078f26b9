/*
 * Confirm button handler that hands the edit to TextEditActivity.saveContent, which decides what
 * is saved and what happens next.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class TextEditConfirmClickListener implements View.OnClickListener {

    final TextEditActivity activity;

    TextEditConfirmClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveContent();
    }
}
