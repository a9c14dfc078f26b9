/*
 * Dialog button handler that reports pop-download option "2" to StatReporter and then dismisses
 * the dialog it belongs to.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class BaseDialogDismissListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopDownloadOption("2");
        dialog.dismiss();
    }
}
