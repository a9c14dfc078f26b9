/*
 * Attaches CarPlayActivity to the audio service and fills the screen from it. It stores the
 * service in activity.playService, where the click listeners reach it. It takes the current audio,
 * or else restores a saved playlist into a new AndroidMediaPlayer, then shows that audio and syncs
 * the play button.
 */
package com.tortemex.discovery.car;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.model.AndroidMediaPlayer;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.service.PlayServiceBinder;
import com.tortemex.discovery.toolbox.AudioPlayController;

class CarPlayServiceConnection implements ServiceConnection {

  final CarPlayActivity activity;

  CarPlayServiceConnection(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    PlayServiceBinder serviceBinder = (PlayServiceBinder) iBinder;
    if (serviceBinder != null) {
      activity.playService = serviceBinder.getService();
      if (activity.playService != null) {
        Audio playAudio = AudioPlayController.getCurrentAudio(activity.playService);
        // The saved playlist is loaded only when the service has no current audio, so a session
        // that already has one is left as it is.
        if (playAudio == null) {
          PlayList playList = AudioPlayController.loadPlayList();
          if (playList != null) {
            AndroidMediaPlayer mediaPlayer = new AndroidMediaPlayer(playList);
            activity.playService.setMediaPlayer(mediaPlayer);
            playAudio = playList.getPlayAudio();
          }
        }
        // playAudio can still be null here when neither the service nor the saved playlist
        // provides one.
        activity.showAudio(playAudio);
        FMMediaPlayer mediaPlayer = activity.playService.getMediaPlayer();
        if (mediaPlayer != null) {
          int status = mediaPlayer.getPlayStatus();
          activity.updatePlayButton(status);
          // Status 1 also opens the player panel; any other status only updates the button.
          if (status == 1) {
            activity.showPlayerPanel();
          }
        }
      }
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {
  }
}
