/*
 * Passes each frame of a float ValueAnimator to the activity's collapseHelper as an integer
 * offset, dropping the fraction, so 12.7 becomes 12.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;

class TitleAlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SpecialProgramActivity activity;

    TitleAlphaAnimationListener(SpecialProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float animValue = (Float) animation.getAnimatedValue();
        activity.collapseHelper.setOffset(animValue.intValue());
    }
}
