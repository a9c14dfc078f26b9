/*
 * Holds one hot-program row's views, stored as the row tag by HotProgramAdapter.
 */
package com.tortemex.discovery.fragment;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

 class ProgramViewHolder {
   RoundedImageView cover;
    TextView name;
    TextView subscribes;
    TextView subscribeButton;
}
