/*
 * Click handler that closes the auto-download screen by calling finish() on the activity it was
 * built with, whichever view was clicked.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class AutoDownloadCloseListener implements View.OnClickListener {
        final AutoDownloadActivity activity;

        AutoDownloadCloseListener(AutoDownloadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }
