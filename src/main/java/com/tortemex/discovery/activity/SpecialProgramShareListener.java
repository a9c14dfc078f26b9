/*
 * Share-button handler for the special program screen. Once the special has loaded, it logs
 * special_share and opens the share dialog. The dialog gets the special's title, its 640x640 image
 * and a link from buildShareUrl4; the empty strings and nulls are passed through unchanged.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class SpecialProgramShareListener implements View.OnClickListener {
    final SpecialProgramActivity activity;

    SpecialProgramShareListener(SpecialProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.special != null) {
            StatReporter.reportEvent("special_share", "节目类");
            activity.showShareDialog(null, "share_special", activity.special.getSpecialTitle(), null,
                    activity.special.getImg640_640(), activity.buildShareUrl4(activity.specialId), "", "", "");
        }
    }
}
