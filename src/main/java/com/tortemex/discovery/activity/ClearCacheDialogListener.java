package com.tortemex.discovery.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.ActivityLauncher;

final class ClearCacheDialogListener implements DialogInterface.OnClickListener {
    /**
     * The context.
     */
    final Context context;

    /**
     * Instantiates a new clear cache dialog listener.
     *
     * @param context the context
     */
    ClearCacheDialogListener(Context context) {
        this.context = context;
    }

    /**
     * On click.
     *
     * @param dialogInterface the dialog interface
     * @param i               the which
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityLauncher.openDownload(context);
        dialogInterface.dismiss();
    }
}
