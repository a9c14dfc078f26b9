/*
 * Opens CarMainActivity from any CarBaseActivity; each click issues a new start request with a
 * plain explicit intent.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;

class OpenMainClickListener implements View.OnClickListener {

  final CarBaseActivity activity;

  OpenMainClickListener(CarBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, CarMainActivity.class));
  }
}
