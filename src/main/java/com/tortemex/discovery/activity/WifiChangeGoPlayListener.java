/*
 * Handles the play button of the network-change dialog. It records option "1", closes the dialog,
 * plays the activity's play record, sets the global mobile-play flag and logs the play event.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.Switches;

class WifiChangeGoPlayListener implements DialogInterface.OnClickListener {

    final PlayerActivity.WifiChangeBroadCast receiver;

    WifiChangeGoPlayListener(PlayerActivity.WifiChangeBroadCast receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 统计数据-网络告警弹窗点击
        StatReporter.reportPopPlayOption("1");
        dialog.dismiss();
        // Dismisses first, then plays the activity's play record. Switches.mobilePlayAllowed is set only
        // after that call.
        AudioPlayController.bindAndPlayRecord(null,
                receiver.activity.playRecord);
        Switches.mobilePlayAllowed = true;
        StatReporter.onEvent("Pop_goplay");
    }
}
