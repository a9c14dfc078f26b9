/*
 * Smoothly scrolls the audio list up by one item position; clicks that arrive before listView
 * exists are ignored.
 */
package com.tortemex.discovery.car;

import android.view.View;

class SingleListScrollUpClickListener implements View.OnClickListener {

  final CarSingleListActivity activity;

  SingleListScrollUpClickListener(CarSingleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.listView != null) {
      activity.listView.smoothScrollByOffset(-1);
    }
  }
}
