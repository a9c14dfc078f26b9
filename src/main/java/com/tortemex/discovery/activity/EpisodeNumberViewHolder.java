/*
 * Caches the number TextView of one episode cell; BookGridAdapter keeps it in the cell view's tag.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

class EpisodeNumberViewHolder {

    TextView numberText;
}
