/*
 * Holds one program row's views, each found once when the row is inflated; title is the
 * rank-number view, while name holds the program name.
 */
package com.tortemex.discovery.car;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class ProgramViewHolder {

  final CarProgramListActivity activity;

  ProgramViewHolder(CarProgramListActivity activity) {
    this.activity = activity;
  }

  ImageView cover;
  TextView name;
  ImageButton favoriteButton;
  TextView title;
}
