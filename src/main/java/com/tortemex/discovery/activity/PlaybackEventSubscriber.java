/*
 * Handles a PlayerHolder event by moving the player on to its next audio. When
 * BaseActivity.isMobilePlayTipNeeded says so for that audio's id, it asks for confirmation first.
 * The dialog hands the choice to CancelPlayListener, which only dismisses, or to
 * ContinuePlayListener, which makes the skip.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;

import com.tortemex.discovery.R;
import com.tortemex.discovery.event.PlayerHolder;

/**
 * 播放事件订阅者
 */
class PlaybackEventSubscriber {
    /**
     * The base activity
     */
    final BaseActivity activity;

    /**
     * Instantiates a new playback event subscriber.
     *
     * @param baseActivity the base activity
     */
    PlaybackEventSubscriber(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    /**
     * 接收到切换到下一个声音事件，需要时弹出播放提示
     *
     * @param holder the holder
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PlayerHolder holder) {
        boolean needTip = BaseActivity.isMobilePlayTipNeeded(holder.player
                .getPlayList().getNextAudio().getId());
        if (needTip) {
            AlertDialog alert = new AlertDialog.Builder(activity)
                    .setTitle(R.string.play_not_available)
                    .setMessage(R.string.no_wifi_tip_play)
                    .setNegativeButton(R.string.dialog_button_cancel,
                            new CancelPlayListener(this))
                    .setPositiveButton("\u7ee7\u7eed\u64ad\u653e",
                            new ContinuePlayListener(this, holder)).create();
            alert.show();
        } else {
            // When no tip is needed, the player advances at once with the same toNext(true) call
            // that the continue button makes.
            holder.player
                    .toNext(true);
        }
    }
}
