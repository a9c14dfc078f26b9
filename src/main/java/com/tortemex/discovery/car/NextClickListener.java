/*
 * Skips to the next audio in the current playlist, or shows a no-next message when there is none.
 */
package com.tortemex.discovery.car;

import android.view.View;

import com.tortemex.discovery.model.FMMediaPlayer;

class NextClickListener implements View.OnClickListener {

  final CarPlayActivity activity;

  NextClickListener(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.playService != null) {
      FMMediaPlayer mediaPlayer = activity.playService.getMediaPlayer();
      if (mediaPlayer != null) {
        if (mediaPlayer.hasNext()) {
          // The order matters: playback is stopped, the playlist moves on, the player is rebuilt
          // for the same record and only then prepared.
          mediaPlayer.stopNotRelease();
          mediaPlayer.moveToNextAudio();
          mediaPlayer.initMediaPlayer(mediaPlayer.getmRecordV());
          mediaPlayer.prepare();
        } else {
          activity.showErrorDialog("亲,没有下一首啦");
        }
      }
    }
  }
}
