/*
 * Dialog button handler that dismisses the clicked dialog, whatever button index which holds.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DismissOnClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
