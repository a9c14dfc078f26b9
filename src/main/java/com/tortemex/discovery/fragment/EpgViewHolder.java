/*
 * Row holder for the EPG list that caches the title TextView LiveEpgAdapter fills on each bind.
 */
package com.tortemex.discovery.fragment;

import android.widget.TextView;

class EpgViewHolder
{
    final LiveEpgFragment fragment;
    TextView title;

    EpgViewHolder(LiveEpgFragment epgFragment)
    {
        fragment = epgFragment;
    }
}
