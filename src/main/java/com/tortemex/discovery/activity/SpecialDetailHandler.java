/*
 * Message handler that holds its SpecialDetailActivity through WeakReferenceHandler. When
 * getReferent returns the activity, message 100 starts the AnimationDrawable background of the
 * ImageView in msg.obj. Other message codes are ignored, and nothing runs at all once getReferent
 * returns null.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class SpecialDetailHandler extends WeakReferenceHandler<SpecialDetailActivity> {
    public SpecialDetailHandler(SpecialDetailActivity referencedObject) {
        super(referencedObject);
    }

    @Override
    public void handleMessage(Message msg) {
        SpecialDetailActivity activity = getReferent();
        if (activity != null) {
            switch (msg.what) {
                case 100:
                    // msg.obj must be an ImageView whose background is an AnimationDrawable;
                    // SpecialDetailAdapter sends such a view for its playing row.
                    ImageView playingIndicator = (ImageView) msg.obj;
                    AnimationDrawable drawable = (AnimationDrawable) playingIndicator
                            .getBackground();
                    drawable.start();
                    break;
                default:
                    break;
            }
        }
    }
}
