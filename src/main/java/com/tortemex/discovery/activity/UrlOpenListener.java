/*
 * Dialog button handler bound to one URL. It passes that URL and the application context to
 * ActivityLauncher.startDownloadPackageUrl, then dismisses the dialog.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class UrlOpenListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;
    final String url;

    UrlOpenListener(MainActivity activity, String s)
    {
        super();
        this.activity = activity;
        url = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        ActivityLauncher.startDownloadPackageUrl(activity.getApplicationContext(), url);
        dialoginterface.dismiss();
    }
}
