/*
 * A click listener that reports result code 2 to the owning ListenDynamicAdapter's callback; a tap
 * is ignored while that callback is null.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

class DownloadListWheelClickListener implements View.OnClickListener {
    final ListenDynamicAdapter owner;

    DownloadListWheelClickListener(ListenDynamicAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.callback!=null) {
            owner.callback.onResult(2);
        }

    }
}
