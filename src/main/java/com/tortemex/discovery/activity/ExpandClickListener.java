package com.tortemex.discovery.activity;

import android.view.View;

/**
 * Toggles the info panel: a VISIBLE panel becomes GONE, and any other state, including INVISIBLE,
 * becomes VISIBLE.
 */
class ExpandClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    ExpandClickListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.infoPanel.setVisibility(this.activity.infoPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
