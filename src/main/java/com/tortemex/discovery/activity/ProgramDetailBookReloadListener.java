/*
 * Click handler for the book screen that calls the activity's registerReceivers each time it is
 * clicked.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramDetailBookReloadListener implements View.OnClickListener {
	final ProgramDetailBookActivity activity;
	ProgramDetailBookReloadListener(ProgramDetailBookActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onClick(View view) {
        activity.registerReceivers();
    }

}
