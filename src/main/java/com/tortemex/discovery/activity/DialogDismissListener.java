/*
 * Dialog button handler that only closes its own dialog, whatever button index it is given. It
 * does not act on MainActivity.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    DialogDismissListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
