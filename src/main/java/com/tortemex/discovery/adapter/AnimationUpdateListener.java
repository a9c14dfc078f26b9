/*
 * Copies each animated value from a ValueAnimator into the owning AudioPlayerView's rotationOffset
 * field, so the view always holds the latest offset.
 */
package com.tortemex.discovery.adapter;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AudioPlayerView owner;

    AnimationUpdateListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator runs over float values; any other value type throws
        // ClassCastException.
        float value = (Float) valueAnimator.getAnimatedValue();
        owner.rotationOffset = value;
    }

}
