/*
 * Click handler that asks the activity to fetch the active play list again by calling
 * getActivePlayList.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramDetailReloadClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ProgramDetailReloadClickListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onClick(View v) {
        activity.getActivePlayList();
    }

}
