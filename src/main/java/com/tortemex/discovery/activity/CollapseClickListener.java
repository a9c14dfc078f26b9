/*
 * Hides the activity's info panel on click, whatever its state; unlike ExpandClickListener it
 * never shows it.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    CollapseClickListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.infoPanel.setVisibility(View.GONE);
    }
}
