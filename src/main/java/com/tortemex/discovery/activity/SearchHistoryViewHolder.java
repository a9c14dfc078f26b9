/*
 * Caches one history row's title, delete button and divider views for SearchHistoryAdapter.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SearchHistoryViewHolder {
    TextView titleView;
    ImageView deleteView;
    View dividerView;
}
