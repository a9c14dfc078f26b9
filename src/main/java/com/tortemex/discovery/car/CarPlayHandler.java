/*
 * Drives a once-per-second progress refresh on CarPlayActivity.
 */
package com.tortemex.discovery.car;

import android.os.Handler;
import android.os.Message;

class CarPlayHandler extends Handler {

  final CarPlayActivity activity;

  CarPlayHandler(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.updateProgress();
        // Reposting message 1 after 1000 ms keeps the loop running until it is removed from
        // progressHandler; other message codes are ignored.
        activity.progressHandler.sendEmptyMessageDelayed(1, 1000);
        break;
    }
  }
}
