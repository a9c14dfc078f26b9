package com.tortemex.discovery.activity;

import android.view.View;

/**
 * Rebinds the program detail views when the attached view is clicked.
 */
class ProgramDetailClickListener implements View.OnClickListener {

    final ProgramDetailActivity activity;

    ProgramDetailClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindViews();
    }
}
