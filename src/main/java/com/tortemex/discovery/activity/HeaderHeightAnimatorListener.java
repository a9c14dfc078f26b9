/*
 * Drives the header image size from a value animator. Each frame's value sets the scroller offset
 * and makes the header picture a square of that many pixels.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;

class HeaderHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageTextAndAudioActivity activity;

    HeaderHeightAnimatorListener(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        activity = imageTextAndAudioActivity;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator. The value is truncated by intValue, so 120.9
        // becomes 120.
        Float value = (Float) animator.getAnimatedValue();
        if (activity.headerScroller != null) {
            activity.headerScroller.setOffset(value.intValue());
        }
        activity.headerPic.getLayoutParams().height = value.intValue();
        activity.headerPic.getLayoutParams().width = value.intValue();
        activity.headerPic.requestLayout();
    }
}
