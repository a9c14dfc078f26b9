/*
 * Caches a download row's image, title and delete button views, along with the owning activity,
 * for DownloadProgramAdapter.
 */
package com.tortemex.discovery.car;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class DownloadProgramViewHolder {

    final CarDownloadActivity activity;
    ImageView image;
    TextView title;
    ImageButton deleteButton;

    DownloadProgramViewHolder(CarDownloadActivity activity) {
        this.activity = activity;
    }
}
