/*
 * Share-button handler for the special detail screen. When special is non-null, it logs
 * special_share and opens the share dialog. The dialog gets the special's title, its 640x640 image
 * and a link from buildShareUrl3 for specialId.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class SpecialShareClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialShareClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.special != null) {
            StatReporter.reportEvent("special_share", "专题类");
            activity.showShareDialog(null, "share_special", activity.special.getSpecialTitle(),
                    null, activity.special.getImg640_640(), activity.buildShareUrl3(activity.specialId),
                    "", "", "");
        }
    }
}
