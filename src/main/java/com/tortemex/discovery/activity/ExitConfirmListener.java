/*
 * Dialog button handler that moves MainActivity's whole task to the background rather than
 * finishing it. The activities stay alive behind other apps.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

class ExitConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    ExitConfirmListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.moveTaskToBack(true);
    }
}
