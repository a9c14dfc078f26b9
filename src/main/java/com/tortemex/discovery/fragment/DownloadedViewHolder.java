/*
 * Caches one downloaded row's views in the row tag, so DownloadedAdapter avoids repeated
 * findViewById calls on recycled rows.
 */
package com.tortemex.discovery.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.CustomCheckBox;

class DownloadedViewHolder {
    public ImageView logo;
    public TextView name;
    public TextView count;
    public CustomCheckBox checkBox;
    public View editMask;

}
