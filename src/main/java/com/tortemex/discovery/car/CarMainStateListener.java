/*
 * Receives play-status callbacks for the car main screen and calls
 * AudioPlayController.sendCommand103 only when the reported status is 3; every other status value
 * is ignored.
 */
package com.tortemex.discovery.car;

import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.PlayStatusCallback;

class CarMainStateListener implements PlayStatusCallback {

    final CarMainActivity activity;

    CarMainStateListener(CarMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStatus(int playStatus) {
        switch (playStatus) {
            case 3:
                AudioPlayController.sendCommand103();
                break;
        }
    }
}
