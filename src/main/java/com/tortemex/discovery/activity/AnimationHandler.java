/*
 * Handler that holds a MyAudioActivity weakly and starts frame animations on request. A message
 * with what 100 carries an ImageView, and its background animation is started on the handler's
 * thread.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class AnimationHandler extends WeakReferenceHandler<MyAudioActivity> {

    public AnimationHandler(MyAudioActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final MyAudioActivity activity = getReferent();
        // Once getReferent yields null, messages are dropped without touching any view.
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 100:
                // msg.obj must be an ImageView whose background is an AnimationDrawable, or one of
                // the casts throws ClassCastException.
                final ImageView iv = (ImageView) msg.obj;
                final AnimationDrawable animation = (AnimationDrawable) iv.getBackground();
                animation.start();
                break;

            default:
                break;
        }
    }
}
