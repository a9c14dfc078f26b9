/*
 * Click handler for the auto-download entry of the MyCardAdapter card: it opens the auto-download
 * screen, records that the entry was clicked and reports two statistics events.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

class AutoDownloadClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    AutoDownloadClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter context is cast to Activity, so the adapter must have been built from an
        // Activity.
        ActivityLauncher.openAutoDownload((Activity) adapter.context);
        // With this flag set, MyCardAdapter.getView hides the auto-download new icon on its next
        // bind.
        PrefsManager.getInstance().putBoolean("isautodownloadnewclick", true);
        StatReporter.onEvent("MyFM_Autodl");
        StatReporter.onEvent("My_autoDownload_Click");
    }
}
