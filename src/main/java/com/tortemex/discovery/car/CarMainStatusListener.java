/*
 * Reacts to a player status of 2 by sending command 102 and raising CarFlags.isCarModeActive;
 * every other status is ignored.
 */
package com.tortemex.discovery.car;

import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.PlayStatusCallback;

class CarMainStatusListener implements PlayStatusCallback {

  final CarMainActivity activity;

  CarMainStatusListener(CarMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPlayStatus(int status) {
    switch (status) {
      case 2:
        AudioPlayController.sendCommand102();
        // Set after sendCommand102 returns, so the flag turns true only once the command has been
        // sent.
        CarFlags.isCarModeActive = true;
        break;
      default:
        break;
    }
  }
}
