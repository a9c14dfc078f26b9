/*
 * Callback for taps and long presses on program cards, given the card's adapter position.
 */
package com.tortemex.discovery.activity;

import android.view.View;

public interface ProgramItemListener {
    public void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position);
}
