/*
 * Animation listener for an AudioPlayerView that sets a finished animation's duration to 1040 ms;
 * the start and repeat callbacks do nothing.
 */
package com.tortemex.discovery.adapter;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final AudioPlayerView owner;

    AnimationEndListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The new duration only affects later runs of this same Animation object.
        animation.setDuration(1040L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
