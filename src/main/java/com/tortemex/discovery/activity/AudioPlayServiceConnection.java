/*
 * Binds an AudioPlayActivity to the play service once the service connects, stores the service on
 * the activity, works out which audio is current and reports it through onAudioChanged. If the
 * service's player has no current audio, the saved play list and saved RecordV are reloaded and a
 * new player is built around them. Play type 1 builds an AndroidMediaPlayer and any other type
 * builds a VitamioMediaPlayer. Afterwards the activity's record is taken from whatever player the
 * service holds, so the activity and the player end up with the same RecordV.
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

class AudioPlayServiceConnection implements ServiceConnection {
    
    private final AudioPlayActivity activity;
    
    AudioPlayServiceConnection(AudioPlayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {            
        // The cast assumes the service hands back a PlayServiceBinder; any other IBinder type
        // throws ClassCastException here.
        PlayServiceBinder binder = (PlayServiceBinder) service;
        if (binder != null) {
            activity.playService = binder.getService();
            if (activity.playService != null) {
                //PlayService的播放器保留着PlayList继续播放
                Audio audio = AudioPlayController.getCurrentAudio(activity.playService);
                if(audio == null) {
                    //PlayService的播放器由于某种原因没能保留PlayList继续播放
                    PlayList playListInfo = AudioPlayController.loadPlayList();
                    // The record is reloaded whenever no current audio exists, even if no saved
                    // play list is found; it can still be replaced below when the service already
                    // holds a player.
                    activity.record = AudioPlayController.loadRecordV();
                    if(playListInfo != null) {
                        if(playListInfo.getPlayType() == 1) {
                            final AndroidMediaPlayer player = new AndroidMediaPlayer(playListInfo);
                            player.setmRecordV(activity.record);
                            activity.playService.setMediaPlayer(player);
                        } else {
                            final VitamioMediaPlayer player = new VitamioMediaPlayer(playListInfo);
                            player.setmRecordV(activity.record);
                            activity.playService.setMediaPlayer(player);
                        } //end if
                        
                        // When no saved play list exists, audio stays null and onAudioChanged
                        // receives null.
                        audio = playListInfo.getPlayAudio();
                    }//end if
                }//end if
                
                FMMediaPlayer player =  activity.playService.getMediaPlayer();
                
                //同步更新RecordV数据
                if(player != null) {
                    // Replaces any record loaded above, so the player's copy wins whenever a
                    // player exists.
                    activity.record = player.getmRecordV();
                }//end if
                
                activity.onAudioChanged(audio);
            }//end if
        }//end if
    }//end onServiceConnected
    
    /**
     * Nothing is cleared on disconnect; activity.playService keeps its last value.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        
    }//end onServiceDisconnected
    
}//end AudioPlayServiceConnection
