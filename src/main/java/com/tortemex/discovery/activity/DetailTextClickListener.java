/*
 * Opens the batch-download screen for the loaded program, passing its id, a fixed "1", a cover
 * image URL and the " asc" order string. Clicks before program is set do nothing.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class DetailTextClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    DetailTextClickListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.program != null) {
            String imageUrl = this.activity.program.getImg370_370();
            // The 370x370 image is used when present; a null or empty value falls back to the
            // program logo.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = this.activity.program.getProgramLogo();
            }
            ActivityLauncher.openBatchDownloadOrdered(
                    this.activity,
                    this.activity.programId,
                    "1",
                    imageUrl,
                    " asc"
            );
        }
    }
}
