/*
 * Click listener that ignores every click; setting it still makes the view take the taps.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final HotProgramAdapter adapter;

    NoOpClickListener(HotProgramAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        // no action
    }
}
