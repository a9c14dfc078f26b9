package com.tortemex.discovery.activity;

/**
 * 结束广告页
 */
class FinishRunnable implements Runnable {
    /**
     * The ad show activity.
     */
    final AdShowActivity activity;

    /**
     * Instantiates a new finish runnable.
     *
     * @param activity the ad show activity
     */
    FinishRunnable(final AdShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
