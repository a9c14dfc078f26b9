/*
 * Click handler that flips the book activity's range container between VISIBLE and GONE; a
 * container that is INVISIBLE also becomes VISIBLE.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramDetailBookToggleListener implements View.OnClickListener {
	final ProgramDetailBookActivity activity;

	ProgramDetailBookToggleListener(ProgramDetailBookActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onClick(View view) {
        activity.rangeContainer.setVisibility(activity.rangeContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
