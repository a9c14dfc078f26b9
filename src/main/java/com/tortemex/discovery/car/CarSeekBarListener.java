/*
 * Keeps the elapsed-time label in step with the seek bar, and seeks playback only when the user
 * releases the thumb.
 */
package com.tortemex.discovery.car;

import android.widget.SeekBar;

import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.TimeUtils;

class CarSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

  final CarPlayActivity activity;

  CarSeekBarListener(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // Fires on every progress change, so the label follows the thumb while it is dragged.
    activity.currentTimeText.setText(TimeUtils.formatPlayTime(i));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Seeking once on release avoids a separate seek for each intermediate drag position.
    AudioPlayController.seekTo(seekBar.getProgress());
  }
}
