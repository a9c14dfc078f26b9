/*
 * Keeps the player's current-time label in step with the seek bar. It seeks playback only when the
 * user releases the bar, then reports a statistics event.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.widget.SeekBar;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.TimeUtils;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for programmatic progress changes, since fromUser is not checked.
        activity.currentTimeView.setText(TimeUtils.formatPlayTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking once on release avoids issuing a seek for every drag step.
        AudioPlayController.seekTo(seekBar.getProgress());

        StatReporter.onEvent("Player_progressBar_Slide");
    }

    final PlayerActivity activity;

    /*package*/ ProgressSeekBarListener(@NonNull PlayerActivity activity) {
        this.activity = activity;
    }
}
