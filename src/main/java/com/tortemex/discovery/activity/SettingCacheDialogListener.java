/*
 * Dialog button handler that passes its stored message string to
 * ActivityLauncher.startDownloadPackageUrl as the package URL, then closes the dialog.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class SettingCacheDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;
    final String message;

    SettingCacheDialogListener(SettingActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityLauncher.startDownloadPackageUrl(activity.getApplicationContext(),message);
        // The dialog is dismissed only after the download launch call returns.
        dialogInterface.dismiss();
    }
}
