/*
 * Animator update callback that sets the banner pager's top padding to the animated value minus
 * 0.65 of the screen width. For example, a width of 1000 and a value of 700 give padding 50, and a
 * value of 500 gives -150.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;

class OtherPersonalPageHeaderPaddingListener implements ValueAnimator.AnimatorUpdateListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageHeaderPaddingListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        activity.bannerPager.setPadding(0, (int) (value - activity.screenWidth * 0.65f), 0, 0);
    }
}
