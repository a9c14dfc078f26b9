/*
 * Keeps one playlist row's playing indicator, download icon and title so PlayListAdapter can reuse
 * the row.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PlayListViewHolder {

    View divider;

    ImageView cover;

    TextView title;

}
