/*
 * Click handler for the batch-download button. Once the activity has loaded its special, it logs
 * the special_batchdownload event and opens batch download for activity.specialId. Clicks made
 * before the special is set do nothing.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class SpecialBatchDownloadButtonListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialBatchDownloadButtonListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.special != null) {
            StatReporter.onEvent("special_batchdownload");
            ActivityLauncher.openBatchDownload((Context) activity, activity.specialId);
        }
    }
}
