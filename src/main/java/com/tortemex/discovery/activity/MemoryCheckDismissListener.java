/*
 * Dialog button that dismisses the dialog and then stores false under "iscancheckmeomory" and true
 * under "memorydialognotshow" in PrefsManager; it keeps no state of its own.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.PrefsManager;

final class MemoryCheckDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PrefsManager.getInstance().putBoolean("iscancheckmeomory",
                false);
        PrefsManager.getInstance().putBoolean("memorydialognotshow",
                true);
    }
}
