/*
 * Play button for the car screen: with no player it does nothing, with status 0 it starts a new
 * stream from a fixed RecordV, and with status 2 or 3 it toggles play and pause; other statuses
 * are ignored.
 */
package com.tortemex.discovery.car;

import android.view.View;

import com.tortemex.discovery.model.RecordV;

class CarPlayRecordClickListener implements View.OnClickListener {

  final CarPlayActivity activity;

  CarPlayRecordClickListener(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Needs activity.playService, which CarPlayServiceConnection assigns once the service
    // connects.
    if (activity.playService.getMediaPlayer() != null) {
      if (activity.playService.getMediaPlayer().getPlayStatus() == 0) {
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("carvendor");
        activity.playService.play(recordV);
      } else if (activity.playService.getMediaPlayer().getPlayStatus() == 2 ||
          activity.playService.getMediaPlayer().getPlayStatus() == 3) {
        activity.playService.playOrPause();
      }
    }
  }
}
