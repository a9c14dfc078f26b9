/*
 * Click handler that flips the activity's bottom panel between VISIBLE and GONE; an INVISIBLE
 * panel also becomes VISIBLE.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramDetailToggleBarListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ProgramDetailToggleBarListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
	@Override
    public void onClick(View view) {
        activity.bottomPanel.setVisibility(activity.bottomPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
	
}
