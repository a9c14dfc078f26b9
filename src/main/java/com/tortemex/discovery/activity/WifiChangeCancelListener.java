/*
 * Handles the cancel button of the network-change dialog. It records option "2" and closes the
 * dialog without starting playback.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class WifiChangeCancelListener implements DialogInterface.OnClickListener {

    final PlayerActivity.WifiChangeBroadCast receiver;

    WifiChangeCancelListener(PlayerActivity.WifiChangeBroadCast receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 统计数据-网络告警弹窗点击
        StatReporter.reportPopPlayOption("2");
        dialog.dismiss();
    }
}
