/*
 * One-shot binding used by AudioPlayController.bindAndPlayRecord. On connection it compares the
 * requested play list with the player's state and then plays the RecordV, resumes, or replaces the
 * whole list, before unbinding itself. Player status 0 leads to playing the record and status 3 to
 * resuming; any other status leaves playback alone.
 */
package com.tortemex.discovery.toolbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.service.PlayServiceBinder;

final class PlayRecordConnection implements ServiceConnection {
    final PlayList playList;
    final RecordV recordV;

    PlayRecordConnection(PlayList playList, RecordV recordV) {
        this.playList = playList;
        this.recordV = recordV;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PlayServiceBinder playServiceBinder = (PlayServiceBinder) service;
        if (playServiceBinder != null) {
            AudioPlayService audioPlayService = playServiceBinder.getService();
            if (audioPlayService != null) {
                FMMediaPlayer player = audioPlayService.getMediaPlayer();
                // With no play list, only an existing player is acted on; if the service has no
                // player, nothing happens.
                if (playList == null) {
                    if (player != null) {
                        if (player.getPlayStatus() == 0)
                            audioPlayService.play(recordV);
                        else if (player.getPlayStatus() == 3)
                            audioPlayService.resume();
                    }
                } else {

                    if (player == null)
                        audioPlayService.play(playList, recordV);
                    else if (!playList.equals(player.getPlayList())) {
                        audioPlayService.stop();
                        audioPlayService.play(playList, recordV);
                    } else {
                        // For the same list of play type 2, status 3 is not resumed; only status 0
                        // plays the record again.
                        if (playList.getPlayType() == 2) {
                            if (player.getPlayStatus() == 0)
                                audioPlayService.play(recordV);
                        } else {
                            if (player.getPlayStatus() == 0)
                                audioPlayService.play(recordV);
                            else if (player.getPlayStatus() == 3)
                                audioPlayService.resume();
                        }
                    }


                }
            }
        }
        FMApplication.getInstance().unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
