/*
 * Deferred task that shows MarketDialogHelper's dialog through MainActivity's support fragment
 * manager. It is skipped if the activity reports itself destroyed by the time the task runs.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.toolbox.MarketDialogHelper;

class ShowFragmentRunnable implements Runnable {
    final MainActivity activity;

    ShowFragmentRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!this.activity.isActivityDestroyed()) {
            MarketDialogHelper.showMarketDialog(this.activity.getSupportFragmentManager());
        }
    }
}
