/*
 * Click handler that hides the activity's bottom panel by setting it GONE; clicking again while it
 * is hidden changes nothing.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramDetailHideBarListener implements View.OnClickListener  {
	final ProgramDetailActivity activity;

	ProgramDetailHideBarListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
	@Override
    public void onClick(View view) {
        activity.bottomPanel.setVisibility(View.GONE);
    }

}
