/*
 * Flips playOrderMode between "2" and "1", puts the matching up or down arrow on both play-all
 * labels, then requests the list again with "get" and logs "albumdetails_sort".
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;

class ProgramDetailSortToggleListenerB implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ProgramDetailSortToggleListenerB(ProgramDetailActivity a) {
		
		activity = a;
	}
	
	@SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        // Only "2" becomes "1"; every other value, including "1", becomes "2".
        if (activity.playOrderMode.equals("2")) {
            // 当前是降序(将要变成升序)
            activity.playOrderMode = "1";
            Drawable drawableUp = activity.getResources().getDrawable(R.drawable.program_up);
            assert drawableUp != null;
            // Bounds are set to the drawable's minimum size because setCompoundDrawables does not
            // assign any, and a drawable without bounds is not drawn.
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
        // Reloads only after the new mode has been stored and the arrows updated.
        activity.requestAudioPage("get");
        StatReporter.onEvent("albumdetails_sort");
    }
	
}
