/*
 * Dialog button handler that opens SelfupdateActivity from MainActivity and then dismisses the
 * dialog, whatever button index it is given.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    UpdateConfirmListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, SelfupdateActivity.class);
        activity.startActivity(intent);
        dialoginterface.dismiss();
    }
}
