package com.tortemex.discovery.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Opened from the player with a shared cover, the image-text page binds its article once the cover
 * has come in (onCreate only loads the cover on that path).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EnterTransitionListener implements Transition.TransitionListener {
    final ImageTextAndAudioActivity activity;

    EnterTransitionListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        activity.registerReceivers();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
