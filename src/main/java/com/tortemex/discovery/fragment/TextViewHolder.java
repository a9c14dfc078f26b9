/*
 * Plain holder that caches a single TextView so an adapter can reuse it through a row's view tag.
 */
package com.tortemex.discovery.fragment;

import android.widget.TextView;

class TextViewHolder
{
    TextView text;

    TextViewHolder()
    {
    }
}
