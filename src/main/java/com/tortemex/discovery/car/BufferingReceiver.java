/*
 * Switches CarPlayActivity between its empty, player and list panels in response to buffering
 * broadcasts; any other action is ignored.
 */
package com.tortemex.discovery.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

class BufferingReceiver extends BroadcastReceiver {

  final CarPlayActivity activity;

  BufferingReceiver(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("action_buffer_failed".equals(action)) {
      activity.showEmptyPanel();
    } else if ("action_buffering".equals(action)) {
      // A missing extra reads as 0, which is not MEDIA_INFO_BUFFERING_START, so it falls through
      // to the list panel.
      int what = intent.getIntExtra("key_buffering_what", 0);
      if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
        activity.showPlayerPanel();
      } else {
        activity.showListPanel();
      }
    }
  }
}
