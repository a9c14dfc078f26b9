/*
 * Toggles playback through the service; activity.playService must already be set by the service
 * connection when the click arrives.
 */
package com.tortemex.discovery.car;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

  final CarPlayActivity activity;

  PlayPauseClickListener(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.playService.playOrPause();
  }
}
