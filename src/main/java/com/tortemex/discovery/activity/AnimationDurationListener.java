/*
 * Animation listener that ignores start and repeat events and, when an animation ends, sets that
 * same Animation object's duration to 1040 ms.
 */
package com.tortemex.discovery.activity;

import android.view.animation.Animation;

class AnimationDurationListener implements Animation.AnimationListener {
    final MiniPlayBaseActivity activity;

    AnimationDurationListener(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The new duration applies only to later starts of this Animation object; nothing here
        // restarts it.
        animation.setDuration(1040L);
    }
}
