/*
 * Click handler that opens batch download for activity.specialId after logging
 * special_batchdownload. It acts only when activity.special is non-null, so clicks before loading
 * are ignored.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class SpecialBatchDownloadClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialBatchDownloadClickListener(SpecialDetailActivity activity) {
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
