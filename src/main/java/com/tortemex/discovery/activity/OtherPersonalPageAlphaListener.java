/*
 * Animator update callback that truncates each animated float value to an int and passes it to the
 * activity's header stretcher as its offset. It does nothing while the stretcher is null.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;

class OtherPersonalPageAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageAlphaListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        if (activity.headerStretcher != null) {
            activity.headerStretcher.setOffset(value.intValue());
        }
    }
}
