/*
 * Hides the activity's info panel on click, doing the same as CollapseClickListener.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class PanelDismissListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    PanelDismissListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.infoPanel.setVisibility(View.GONE);
    }
}
