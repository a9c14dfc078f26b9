/*
 * Dialog button that dismisses the dialog, stores false under the "iscancheckmeomory" preference
 * and opens the download screen.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

final class MemoryCheckClearListener implements DialogInterface.OnClickListener {
    final Context context;

    MemoryCheckClearListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PrefsManager.getInstance().putBoolean("iscancheckmeomory",
                false);
        // Uses the context stored at construction, not the dialog, to start the download screen.
        ActivityLauncher.openDownload(context);
    }
}
