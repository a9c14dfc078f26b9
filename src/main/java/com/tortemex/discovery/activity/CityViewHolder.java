/*
 * Caches a city row's name TextView so recycled rows skip the findViewById lookup.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

class CityViewHolder
{

    TextView nameView;

    CityViewHolder()
    {
        super();
    }
}
