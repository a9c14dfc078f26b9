package com.tortemex.discovery.activity;

import android.view.View;

/**
 * Hides the program detail bottom panel completely (GONE, so it takes no space) when tapped.
 */
class ProgramDetailHideListener implements View.OnClickListener {

    final ProgramDetailActivity activity;

    ProgramDetailHideListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomPanel.setVisibility(View.GONE);
    }
}
