/*
 * Steps back to the previous audio with the same stop, move, rebuild and prepare sequence as
 * NextClickListener, or shows a no-previous message at the start of the list.
 */
package com.tortemex.discovery.car;

import android.view.View;

import com.tortemex.discovery.model.FMMediaPlayer;

class PreviousClickListener implements View.OnClickListener {

  final CarPlayActivity activity;

  PreviousClickListener(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.playService != null) {
      FMMediaPlayer mediaPlayer = activity.playService.getMediaPlayer();
      // Nothing happens while the service or its player is still missing.
      if (mediaPlayer != null) {
        if (mediaPlayer.hasPrevious()) {
          mediaPlayer.stopNotRelease();
          mediaPlayer.moveToPreviousAudio();
          mediaPlayer.initMediaPlayer(mediaPlayer.getmRecordV());
          mediaPlayer.prepare();
        } else {
          activity.showErrorDialog("亲,没有上一首啦");
        }
      }
    }
  }

}
