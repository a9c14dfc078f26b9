/*
 * Click listener that finishes the activity it was built with, whichever view was clicked.
 */
package com.tortemex.discovery.car;

import android.view.View;

/**
 * Closes the current activity.
 */
class MenuButtonClickListener implements View.OnClickListener {

  final CarBaseActivity activity;

  MenuButtonClickListener(CarBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
