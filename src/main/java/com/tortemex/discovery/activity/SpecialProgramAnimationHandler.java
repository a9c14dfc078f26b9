/*
 * Posting message 100 with an ImageView as obj starts the AnimationDrawable set as that view's
 * background; any other message code is ignored.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class SpecialProgramAnimationHandler extends WeakReferenceHandler<SpecialProgramActivity> {
    public SpecialProgramAnimationHandler(SpecialProgramActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The handler holds the activity weakly. Once the activity is gone, messages are dropped.
        SpecialProgramActivity activity = getReferent();
        if (activity != null) {
            switch (msg.what) {
                // The cast needs msg.obj to be an ImageView whose background is an
                // AnimationDrawable, or a ClassCastException is thrown.
                case 100:
                    ((AnimationDrawable) ((ImageView) msg.obj).getBackground()).start();
                    break;
            }
        }
    }
}
