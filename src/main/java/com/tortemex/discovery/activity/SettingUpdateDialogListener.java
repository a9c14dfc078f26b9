/*
 * Dialog button handler that opens SelfupdateActivity from the settings screen and then dismisses
 * the dialog.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SettingUpdateDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingUpdateDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The activity itself serves as the intent's context, so the new screen starts inside the
        // current task.
        Intent intent = new Intent(activity, SelfupdateActivity.class);
        activity.startActivity(intent);
        dialogInterface.dismiss();
    }
}
