/*
 * Dialog button listener that opens the storage settings screen from the given activity for any
 * button, because the which argument is never read.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class ClearCacheDialogListener2 implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ClearCacheDialogListener2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityLauncher.openSettingStorage(activity);
    }
}
