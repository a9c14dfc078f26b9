/*
 * Opens the share dialog for the loaded program, using its name, its 194x194 image (or the logo if
 * that image is empty) and a share URL built from the program id. Clicks before program is set do
 * nothing.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    MoreClickListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.program != null) {
            String imageUrl = this.activity.program.getImg194_194();
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = this.activity.program.getProgramLogo();
            }
            // Only the second, third, fifth and sixth arguments carry values; the other slots get
            // null or empty strings.
            this.activity.showShareDialog(
                    null,
                    "share_program",
                    this.activity.program.getProgramName(),
                    null,
                    imageUrl,
                    this.activity.buildShareUrl(this.activity.programId),
                    "",
                    "",
                    ""
            );
        }
    }
}
