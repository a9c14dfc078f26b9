/*
 * Caches a row's title view so that a recycled row skips the lookup by id.
 */
package com.tortemex.discovery.car;

import android.widget.TextView;

class DemandAudioViewHolder {

  final CarSingleListActivity activity;

  DemandAudioViewHolder(CarSingleListActivity activity) {
    this.activity = activity;
  }

  TextView title;
}
