/*
 * Animation listener that sets the animation's duration to 1040 ms when it ends, so later runs of
 * the same Animation object use that length. Repeat and start events are not handled.
 */
package com.tortemex.discovery.activity;

import android.view.animation.Animation;

class PlayerAnimationDurationListener implements Animation.AnimationListener {
    final PlayerActivity activity;

    PlayerAnimationDurationListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.setDuration(1040L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
