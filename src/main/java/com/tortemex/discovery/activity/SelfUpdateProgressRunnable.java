/*
 * Posted by SelfUpdateListener from OnDownloadYYBProgressChanged; its run method has an empty
 * body.
 */
package com.tortemex.discovery.activity;

class SelfUpdateProgressRunnable implements Runnable {
    final SelfUpdateListener listener;

    SelfUpdateProgressRunnable(SelfUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }

}
