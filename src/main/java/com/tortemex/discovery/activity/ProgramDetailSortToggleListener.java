/*
 * Switches the album play order between "2" and "1" on each click and shows the matching up or
 * down arrow on both play-all labels. It then reloads the audio list with a "get" request and logs
 * the "albumdetails_sort" event.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;

class ProgramDetailSortToggleListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ProgramDetailSortToggleListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        // Only "2" switches to "1"; any other value, including "1", switches to "2".
        if (activity.playOrderMode.equals("2")) {
            // 当前是降序(将要变成升序)
            activity.playOrderMode = "1";
            Drawable drawableUp = activity.getResources().getDrawable(R.drawable.program_up);
            assert drawableUp != null;
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its own minimum size first.
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            activity.playAllText.setCompoundDrawables(drawableUp, null, null, null);
            activity.bottomPlayAllText.setCompoundDrawables(drawableUp, null, null, null);
        } else {
            activity.playOrderMode = "2";
            Drawable drawableDown = activity.getResources().getDrawable(R.drawable.program_down);
            assert drawableDown != null;
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            activity.playAllText.setCompoundDrawables(drawableDown, null, null, null);
            activity.bottomPlayAllText.setCompoundDrawables(drawableDown, null, null, null);
        }
        // The reload runs after the new mode and the arrows have been set.
        activity.requestAudioPage("get");
        StatReporter.onEvent("albumdetails_sort");
    }
    
}
