/*
 * Touch listener on the play list. On each touch it asks the view two levels up not to intercept
 * the gesture, so that the play list keeps the scroll. Exceptions are swallowed, and returning
 * false lets the list handle the touch.
 */
package com.tortemex.discovery.activity;

import android.view.MotionEvent;
import android.view.View;

class SecondaryTouchInterceptListener implements View.OnTouchListener {
        final HeaderViewInitializer initializer;

        SecondaryTouchInterceptListener(HeaderViewInitializer initializer) {
            this.initializer = initializer;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                ;
            }

            return false;
        }
    }
