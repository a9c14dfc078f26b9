/*
 * Wraps a call that scrolls the player's playlist view to the playlist's playing index, so the
 * call can run later as a Runnable.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;

import com.tortemex.discovery.model.PlayList;

// 播放列表
class PlayListRunnable implements Runnable {
    @Override
    public void run() {
        activity.scrollToPlayIndex(activity.playListView, playList);
    }

    final PlayerActivity activity;
    final PlayList playList;

    PlayListRunnable(@NonNull PlayerActivity activity, @NonNull PlayList playList) {
        this.activity = activity;
        this.playList = playList;
    }
}
