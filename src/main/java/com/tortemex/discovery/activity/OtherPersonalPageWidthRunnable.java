/*
 * Records the intro text view's current width as introWidthLimit; it has to run after layout,
 * since getWidth returns 0 before measuring.
 */
package com.tortemex.discovery.activity;

class OtherPersonalPageWidthRunnable implements Runnable {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageWidthRunnable(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.introWidthLimit = activity.introText.getWidth();
    }
}
