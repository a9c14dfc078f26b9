/*
 * Dialog button handler that exits the app through ActivityLauncher.exitApp. It does so whatever
 * button index it receives.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class DialogConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    DialogConfirmListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        ActivityLauncher.exitApp();
    }
}
