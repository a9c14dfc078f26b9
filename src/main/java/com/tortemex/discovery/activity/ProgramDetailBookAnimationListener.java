/*
 * Passes each frame of a float ValueAnimator to the book activity's header helper as a truncated
 * integer offset (8.9 becomes 8), and skips the frame while that helper is null.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;

class ProgramDetailBookAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final ProgramDetailBookActivity activity;

	ProgramDetailBookAnimationListener(ProgramDetailBookActivity a) {
		
		activity = a;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();  
        if (activity.headerHelper != null) {
            activity.headerHelper.setOffset(value.intValue());
        }
    }

}
