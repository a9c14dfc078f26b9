package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

/**
 * 取消播放对话框监听器
 */
class CancelPlayListener implements DialogInterface.OnClickListener {
    /**
     * The parent.
     */
    final PlaybackEventSubscriber parent;

    /**
     * Instantiates a new cancel play listener.
     *
     * @param parent the parent
     */
    CancelPlayListener(PlaybackEventSubscriber parent) {
        this.parent = parent;
    }

    /**
     * On click.
     *
     * @param dialogInterface the dialog interface
     * @param which           the which
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // 统计
        StatReporter.reportPopPlayOption("2");
        dialogInterface.dismiss();
    }
}
