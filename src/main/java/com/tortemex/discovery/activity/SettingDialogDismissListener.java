/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the held
 * SettingActivity.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDialogDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
