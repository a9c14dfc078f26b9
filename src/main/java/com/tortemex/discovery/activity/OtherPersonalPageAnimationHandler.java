/*
 * Starts a frame animation for the personal page, acting only while getReferent still returns the
 * activity. Messages arriving after that are dropped.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class OtherPersonalPageAnimationHandler extends WeakReferenceHandler<OtherPersonalPageActivity> {
    public OtherPersonalPageAnimationHandler(OtherPersonalPageActivity reference) {
        super(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        OtherPersonalPageActivity activity = getReferent();
        if (activity != null) {
            switch (msg.what) {
                case 100:
                    // Message 100 must carry an ImageView whose background is an
                    // AnimationDrawable, or the casts fail; other message codes are ignored.
                    AnimationDrawable animation2 = (AnimationDrawable) ((ImageView) msg.obj).getBackground();
                    animation2.start();
                    break;
            }
        }
    }
}
