/*
 * Touch listener on the recommend list. On each touch it asks the view two levels up not to
 * intercept the gesture, so that the inner list keeps the scroll. Any exception is swallowed, and
 * returning false still lets the list handle the touch.
 */
package com.tortemex.discovery.activity;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchInterceptListener implements View.OnTouchListener {
        final HeaderViewInitializer initializer;

        HeaderTouchInterceptListener(HeaderViewInitializer initializer) {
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
