package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.event.PlayerHolder;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;

/**
 * 继续播放对话框监听器
 */
class ContinuePlayListener implements DialogInterface.OnClickListener {
    /**
     * The parent.
     */
    final PlaybackEventSubscriber parent;
    /**
     * The event.
     */
    final PlayerHolder event;

    /**
     * Instantiates a new continue play listener.
     *
     * @param parent the parent
     * @param event  the event
     */
    ContinuePlayListener(PlaybackEventSubscriber parent, PlayerHolder event) {
        this.parent = parent;
        this.event = event;
    }

    /**
     * On click. 统计
     *
     * @param dialogInterface the dialog interface
     * @param which           the which
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // 统计
        StatReporter.reportPopPlayOption("1");
        dialogInterface.dismiss();
        event.player
                .toNext(true);
        Switches.mobilePlayAllowed = true;
    }
}
