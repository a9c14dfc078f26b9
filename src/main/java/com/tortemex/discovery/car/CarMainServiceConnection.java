/*
 * Binds briefly to the audio service to redraw the player notification from the current playback
 * state, then unbinds. The service, its media player, the playlist and the playing audio are each
 * checked for null. The notification is shown only when all four exist; otherwise nothing is
 * drawn.
 */
package com.tortemex.discovery.car;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.notification.PlayerNotification;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.service.PlayServiceBinder;

class CarMainServiceConnection implements ServiceConnection {

  final CarMainActivity activity;

  CarMainServiceConnection(CarMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    PlayServiceBinder serviceBinder = (PlayServiceBinder) iBinder;
    if (serviceBinder != null) {
      AudioPlayService service = serviceBinder.getService();
      if (service != null) {
        FMMediaPlayer mediaPlayer = service.getMediaPlayer();
        if (mediaPlayer != null) {
          PlayList playList = mediaPlayer.getPlayList();
          if (playList != null) {
            Audio playAudio = playList.getPlayAudio();
            if (playAudio != null) {
              // Titles, images and the audio id come from the playing audio, while play type and
              // play status come from the playlist and the player.
              PlayerNotification.getInstance(activity.getApplicationContext()).show(
                  activity.getApplicationContext(),
                  playAudio.getNotificationBigImage(),
                  playAudio.getNotificationSmallImage(),
                  playAudio.getFirstTitle(),
                  playAudio.getSecondTitle(),
                  playList.getPlayType(),
                  mediaPlayer.getPlayStatus(),
                  playAudio.getId());
            }
          }
        }
      }
    }
    // Runs on every connection, even when the notification was skipped, so each bind is one-shot
    // and the activity does not stay attached to the service.
    activity.unbindService(this);
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {
  }
}
