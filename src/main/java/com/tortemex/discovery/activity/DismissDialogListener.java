/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
