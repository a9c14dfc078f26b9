/*
 * Caches the views of one download row, found once in DownloadingAdapter.getView and stored as the
 * row's tag for reuse.
 */
package com.tortemex.discovery.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.discovery.view.CustomCheckBox;

class DownloadingViewHolder {
        public ImageView logo;
        public TextView title;
        public TextView status;
        public ProgressBar progress;
        public TextView sizeText;
        public CustomCheckBox checkBox;
        public View divider;
    }
