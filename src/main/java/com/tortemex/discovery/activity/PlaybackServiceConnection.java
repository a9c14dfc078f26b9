/*
 * Connects the player screen to the playback service. On connect it stores the service on the
 * activity; if the activity has no current audio, it rebuilds a media player from the saved play
 * list and record. It then takes the record from the player the service holds, pushes the audio
 * and play status to the activity, and, if a load was pending, resumes or starts playback.
 * Disconnecting does nothing.
 */
package com.tortemex.discovery.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.model.AndroidMediaPlayer;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.VitamioMediaPlayer;
import com.tortemex.discovery.service.PlayServiceBinder;
import com.tortemex.discovery.toolbox.AudioPlayController;

class PlaybackServiceConnection implements ServiceConnection {
        final PlayerActivity activity;

        PlaybackServiceConnection(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder handed out by the local play service; a binder of any
            // other type throws ClassCastException.
            PlayServiceBinder binder = (PlayServiceBinder)service;
            if (binder != null) {
                this.activity.audioService = binder.getService();
                if (this.activity.audioService != null) {
                    Audio audio = this.activity.getCurrentAudio();
                    if (audio == null) {
                        // nothing playing yet: restore the saved play list
                        PlayList list = AudioPlayController.loadPlayList();
                        // The record is loaded even when no list was saved, so playRecord can be
                        // set while no player is created.
                        this.activity.playRecord = AudioPlayController.loadRecordV();
                        if (list != null) {
                            // Play type 1 picks AndroidMediaPlayer; any other value picks
                            // VitamioMediaPlayer, and both get the loaded record.
                            if (list.getPlayType() == 1) {
                                AndroidMediaPlayer androidPlayer = new AndroidMediaPlayer(list);
                                androidPlayer.setmRecordV(this.activity.playRecord);
                                this.activity.audioService.setMediaPlayer(androidPlayer);
                            } else {
                                VitamioMediaPlayer vitamioPlayer = new VitamioMediaPlayer(list);
                                vitamioPlayer.setmRecordV(this.activity.playRecord);
                                this.activity.audioService.setMediaPlayer(vitamioPlayer);
                            }

                            audio = list.getPlayAudio();
                        }
                    }

                    FMMediaPlayer player = this.activity.audioService.getMediaPlayer();
                    if (player != null) {
                        // The record held by the service's player replaces the one loaded above.
                        this.activity.playRecord = player.getmRecordV();
                    }

                    // audio can still be null here when nothing was playing and no play list was
                    // saved.
                    this.activity.onAudioChanged(audio);
                    this.activity.onPlayerStatusChanged(this.activity.getPlayStatus());
                    if (this.activity.pendingLoad && player != null) {
                        int playStatus = player.getPlayStatus();
                        // Status 3 resumes, and status 0 starts playback with the record; any
                        // other status, or no pending load, leaves playback as it is.
                        if (playStatus == 3) {
                            this.activity.audioService.resume();
                        } else if (playStatus == 0) {
                            this.activity.audioService.play(this.activity.playRecord);
                        }
                    }
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
