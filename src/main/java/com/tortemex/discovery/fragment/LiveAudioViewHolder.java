/*
 * Holder that LiveAudioAdapter stores in each row's tag so the image, title and subtitle views are
 * reused.
 */
package com.tortemex.discovery.fragment;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class LiveAudioViewHolder
{
    RoundedImageView image;
    TextView subtitle;
    TextView title;

    LiveAudioViewHolder()
    {
    }
}
