/*
 * Smoothly scrolls the program list up by one item position; clicks that arrive before listView
 * exists are ignored.
 */
package com.tortemex.discovery.car;

import android.view.View;

class ProgramListScrollUpClickListener implements View.OnClickListener {

  final CarProgramListActivity activity;

  ProgramListScrollUpClickListener(CarProgramListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.listView != null) {
      activity.listView.smoothScrollByOffset(-1);
    }
  }
}
