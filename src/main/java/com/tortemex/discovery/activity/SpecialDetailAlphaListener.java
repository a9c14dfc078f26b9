/*
 * Animator callback that takes each animated Float value, truncates it with intValue (12.8 becomes
 * 12), and sets that as the collapseHelper's offset. The animator must produce Float values or the
 * cast fails.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;

class SpecialDetailAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final SpecialDetailActivity activity;

    SpecialDetailAlphaListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        activity.collapseHelper.setOffset(value.intValue());
    }
}
