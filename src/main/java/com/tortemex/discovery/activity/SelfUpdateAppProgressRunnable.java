/*
 * Posted by SelfUpdateListener on app download progress; its run method has an empty body.
 */
package com.tortemex.discovery.activity;

class SelfUpdateAppProgressRunnable implements Runnable {
    final SelfUpdateListener listener;

    SelfUpdateAppProgressRunnable(SelfUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
