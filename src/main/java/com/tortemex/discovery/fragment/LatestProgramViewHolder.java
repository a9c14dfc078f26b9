/*
 * Holder that ProgramAdapter stores in a row's tag to keep its image, title, subscriber-count
 * subtitle and subscribe button views.
 */
package com.tortemex.discovery.fragment;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class LatestProgramViewHolder
{
    RoundedImageView image;
    TextView subscribeButton;
    TextView subtitle;
    TextView title;

    LatestProgramViewHolder()
    {
    }
}
