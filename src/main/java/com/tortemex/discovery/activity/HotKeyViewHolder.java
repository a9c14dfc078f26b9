/*
 * Caches a hot-keyword row's rank and keyword text views so HotKeyAdapter avoids repeated view
 * lookups.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

class HotKeyViewHolder {
    TextView rankView;
    TextView keywordView;
}
