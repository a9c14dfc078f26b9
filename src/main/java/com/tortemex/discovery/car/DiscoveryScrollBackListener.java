/*
 * On click, scrolls the channel grid back by actionBarHeight pixels over 200 ms, and does nothing
 * while channelGrid is null.
 */
package com.tortemex.discovery.car;

import android.view.View;

class DiscoveryScrollBackListener implements View.OnClickListener {

    final CarDiscovery discovery;

    DiscoveryScrollBackListener(CarDiscovery discovery) {
        this.discovery = discovery;
    }

    public void onClick(View v) {
        if (discovery.channelGrid != null) {
            discovery.channelGrid.smoothScrollBy(-discovery.actionBarHeight, 200);
        }
    }
}
