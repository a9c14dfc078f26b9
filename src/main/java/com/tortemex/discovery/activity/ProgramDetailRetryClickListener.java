/*
 * Retry button handler that makes the activity call getActivePlayList again on every click.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramDetailRetryClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ProgramDetailRetryClickListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onClick(View v) {
        activity.getActivePlayList();
    }

}
