/*
 * Keeps the title view of one downloaded-audio row, along with the owning activity, for reuse by
 * DownloadAudioAdapter.
 */
package com.tortemex.discovery.car;

import android.widget.TextView;

class DownloadAudioViewHolder {

    final CarDownloadSingleActivity activity;
    TextView title;

    DownloadAudioViewHolder(CarDownloadSingleActivity activity) {
        this.activity = activity;
    }
}
