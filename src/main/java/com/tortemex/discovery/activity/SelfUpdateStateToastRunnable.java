/*
 * Shows a short toast describing a download state code reported by SelfUpdateListener, using the
 * activity's application context.
 */
package com.tortemex.discovery.activity;

import android.widget.Toast;

class SelfUpdateStateToastRunnable implements Runnable {
    final SelfUpdateListener listener;
    final int stateCode;

    SelfUpdateStateToastRunnable(SelfUpdateListener listener, int stateCode) {
        this.listener = listener;
        this.stateCode = stateCode;
    }

    @Override
    public void run() {
        // For example, stateCode 4 yields the download-succeeded text and stateCode 5 the
        // download-failed text.
        String stateMsg = "";
        // Map the download state code to a message; other states show an empty toast
        switch (stateCode) {
            case 2:
                stateMsg = "下载中";
                break;
            case 3:
                stateMsg = "暂停中";
                break;
            case 4:
                stateMsg = "下载成功";
                break;
            case 5:
                stateMsg = "下载失败";
                break;
            default:
                break;
        }
        Toast.makeText(listener.activity.getApplicationContext(), stateMsg, Toast.LENGTH_SHORT).show();
    }
}
