/*
 * Forwards each frame of a float ValueAnimator to the activity's header scroll helper as an
 * integer offset, truncating the fraction (12.7 becomes 12), and skips the frame while that helper
 * is null.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;

class ProgramDetailAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final ProgramDetailActivity activity;

	ProgramDetailAnimationListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();  
        if (activity.headerScrollHelper != null) {
            activity.headerScrollHelper.setOffset(value.intValue());
        }
    }
}
