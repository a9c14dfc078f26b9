/*
 * Calls the activity's bindViews only if the header view's top is exactly 0 when the runnable
 * executes; otherwise it does nothing.
 */
package com.tortemex.discovery.activity;

class HeaderBindRunnable implements Runnable {
    final ImageTextAndAudioActivity activity;

    HeaderBindRunnable(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        activity = imageTextAndAudioActivity;
    }

    public void run() {
        if (activity.headerView.getTop() == 0) {
            activity.bindViews();
        }
    }
}
