/*
 * Turns the no-next and no-previous broadcasts into the matching error dialog on CarPlayActivity,
 * with the same messages the next and previous buttons show; other actions are ignored.
 */
package com.tortemex.discovery.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoMoreReceiver extends BroadcastReceiver {

  final CarPlayActivity activity;

  NoMoreReceiver(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.tortemex.fhdt.ACTION_NO_NEXT".equals(action)) {
      activity.showErrorDialog("亲,没有下一首啦");
    } else if ("com.tortemex.fhdt.ACTION_NO_PREVIOUS".equals(action)) {
      activity.showErrorDialog("亲,没有上一首啦");
    }
  }
}
