/*
 * Dialog button that dismisses the dialog and stores true under both "iscancheckmeomory" and
 * "iscancheckmeomorycancle" in PrefsManager; it keeps no state of its own.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.PrefsManager;

final class MemoryCheckEnableListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PrefsManager.getInstance().putBoolean("iscancheckmeomory",
                true);
        PrefsManager.getInstance().putBoolean("iscancheckmeomorycancle",
                true);
    }
}
