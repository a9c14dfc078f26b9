/*
 * Gesture callbacks that split vertical motion into two directions and forward it to
 * TouchEventBaseActivity. Both still return the superclass result, which is false for
 * SimpleOnGestureListener.
 */
package com.tortemex.discovery.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    final TouchEventBaseActivity activity;

    TouchGestureListener(TouchEventBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Negative velocityY is an upward fling; a zero velocity goes to onFlingDown.
        if (velocityY < 0) {
            activity.onFlingUp(velocityY);
        } else {
            activity.onFlingDown(velocityY);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        // distanceY is the previous minus the current y, so a negative value means the finger
        // moved down; zero goes to onScroll2.
        if (distanceY < 0) {
            activity.onScrollProgress(distanceY);
        } else {
            activity.onScroll2(distanceY);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
