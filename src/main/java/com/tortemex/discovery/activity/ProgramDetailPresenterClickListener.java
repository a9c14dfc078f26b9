/*
 * Click handler for a presenter entry: it logs the "A_Presenter" event, then opens another user's
 * personal page through ActivityLauncher with the type string given at construction.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class ProgramDetailPresenterClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;
	final String type;

	ProgramDetailPresenterClickListener(ProgramDetailActivity a, String t) {
		
		activity = a;
		type = t;
	}
	
    @Override
    public void onClick(View v) {
        StatReporter.onEvent("A_Presenter");
        ActivityLauncher.openOtherPersonalPage(activity, type);
    }

}
