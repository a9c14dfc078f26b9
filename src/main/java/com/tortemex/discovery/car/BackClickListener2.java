package com.tortemex.discovery.car;

import android.view.View;

/**
 * Closes the current activity.
 */
class BackClickListener2 implements View.OnClickListener {

  final CarBaseActivity activity;

  BackClickListener2(CarBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
