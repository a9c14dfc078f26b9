/*
 * Posted by SelfUpdateListener when the app download state changes; its run method has an empty
 * body.
 */
package com.tortemex.discovery.activity;

class SelfUpdateAppStateRunnable implements Runnable{
    final SelfUpdateListener listener;

    SelfUpdateAppStateRunnable(SelfUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
