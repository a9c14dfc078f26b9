/*
 * Receives player broadcasts for ListenDynamicFragment and acts only on the status-changed action.
 * It passes that action's int extra to refreshOnPlayStatus, which ignores the value and simply
 * redraws the list.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * player status receiver
 */
public class ListenDynamicFragment$PlayStatusReceiver extends BroadcastReceiver {

  final ListenDynamicFragment fragment;

  public ListenDynamicFragment$PlayStatusReceiver(ListenDynamicFragment listenDynamicFragment) {
    super();
    fragment = listenDynamicFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    if ("discovery_action_player_status_changed".equals(intent.getAction())) {
      Bundle bundle = intent.getExtras();
      int status = bundle.getInt("key_player_status");
      fragment.refreshOnPlayStatus(status);
    }
  }

}
