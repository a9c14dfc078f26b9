/*
 * Delegates a click to CarPlayActivity.rewind; the listener keeps no state of its own.
 */
package com.tortemex.discovery.car;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {

  final CarPlayActivity activity;

  FirstButtonClickListener(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.rewind();
  }
}
