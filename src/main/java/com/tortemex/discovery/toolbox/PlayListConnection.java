/*
 * One-shot binding used by AudioPlayController.bindAndPlay: once bound, it stops the service's
 * current player if there is one, plays the given list, and unbinds.
 */
package com.tortemex.discovery.toolbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.service.PlayServiceBinder;

final class PlayListConnection implements ServiceConnection {
    final PlayList playList;

    PlayListConnection(PlayList playList) {
        this.playList = playList;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PlayServiceBinder playServiceBinder = (PlayServiceBinder) service;
        if (playServiceBinder != null) {
            AudioPlayService audioPlayService = playServiceBinder.getService();
            if (audioPlayService != null) {
                if (audioPlayService.getMediaPlayer() != null)
                    audioPlayService.getMediaPlayer().stop();
                audioPlayService.play(playList);
            }
        }
        // Unbinding inside the callback makes each instance single-use; the service stays alive
        // because bindAndPlay also started it.
        FMApplication.getInstance().unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
