/*
 * Opens the share dialog for the loaded program, using its name, the getImg194_194 image (or the
 * program logo when that is empty) and a URL built from programId. Clicks that arrive before the
 * program has loaded do nothing.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

class ProgramDetailShareListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ProgramDetailShareListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onClick(View v) {
        if (activity.program != null) {
            String shareThumbUrl = activity.program.getImg194_194();
            if (TextUtils.isEmpty(shareThumbUrl)) {
                shareThumbUrl = activity.program.getProgramLogo();
            }
            activity.showShareDialog(null, "share_program", activity.program.getProgramName(), null,
                    shareThumbUrl, activity.buildShareUrl(activity.programId), "", "", "");

        }

    }

}
