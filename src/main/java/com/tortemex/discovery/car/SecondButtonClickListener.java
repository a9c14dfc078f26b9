/*
 * Delegates a click to CarPlayActivity.fastForward; the listener keeps no state of its own.
 */
package com.tortemex.discovery.car;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {

  final CarPlayActivity activity;

  SecondButtonClickListener(CarPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.fastForward();
  }
}
