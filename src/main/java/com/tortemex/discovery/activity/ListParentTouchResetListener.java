/*
 * Touch listener on the main list. Each touch calls requestDisallowInterceptTouchEvent(false) on
 * the play list's parent, so that parent may intercept touches again. Exceptions are swallowed,
 * and returning false keeps normal touch handling.
 */
package com.tortemex.discovery.activity;

import android.view.MotionEvent;
import android.view.View;

class ListParentTouchResetListener implements View.OnTouchListener {
        final HeaderViewInitializer initializer;

        ListParentTouchResetListener(HeaderViewInitializer initializer) {
            this.initializer = initializer;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                this.initializer.activity.playListView.getParent().requestDisallowInterceptTouchEvent(false);
            } catch (Exception e) {
                ;
            }

            return false;
        }
    }
