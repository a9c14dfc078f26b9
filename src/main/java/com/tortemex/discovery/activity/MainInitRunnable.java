/*
 * Startup task for MainActivity that runs BaseActivity.checkStorage with the activity as context,
 * then calls MarketDialogHelper.countAppStart.
 */
package com.tortemex.discovery.activity;

import android.content.Context;

import com.tortemex.discovery.toolbox.MarketDialogHelper;

class MainInitRunnable
    implements Runnable
{

    final MainActivity activity;

    MainInitRunnable(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        BaseActivity.checkStorage((Context) activity);
        MarketDialogHelper.countAppStart();
    }
}
