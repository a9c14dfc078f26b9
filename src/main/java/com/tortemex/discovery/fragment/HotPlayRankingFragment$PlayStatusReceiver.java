/*
 * Forwards player broadcasts to the owning ranking fragment. A status-changed action passes its
 * int extra to refreshPlayStatus, and an audio-info action passes the parcelled Audio to
 * onAudioInfo. Every other action is ignored, including the download memory check the fragment
 * also registers for.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.discovery.model.Audio;

public class HotPlayRankingFragment$PlayStatusReceiver extends BroadcastReceiver {

  final HotPlayRankingFragment fragment;

  public HotPlayRankingFragment$PlayStatusReceiver(HotPlayRankingFragment hotPlayRankingFragment) {
    super();
    fragment = hotPlayRankingFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    if ("discovery_action_player_status_changed".equals(intent.getAction())) {
      Bundle bundle = intent.getExtras();
      int status = bundle.getInt("key_player_status");
      fragment.refreshPlayStatus(status);
    } else if ("discovery_action_player_audio_info".equals(intent.getAction())) {
      Audio audio = (Audio) intent.getExtras().getParcelable("key_audio");
      fragment.onAudioInfo(audio);
    }
  }

}
