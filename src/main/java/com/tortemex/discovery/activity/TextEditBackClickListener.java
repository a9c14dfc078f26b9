/*
 * Back button handler that closes TextEditActivity via finish without calling saveContent.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class TextEditBackClickListener implements View.OnClickListener {

    final TextEditActivity activity;

    TextEditBackClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
