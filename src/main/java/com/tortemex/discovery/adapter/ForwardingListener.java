/*
 * Passes each play status received through PlayStatusCallback unchanged to the target
 * AudioPlayerView's setPlayMode.
 */
package com.tortemex.discovery.adapter;

import com.tortemex.discovery.toolbox.PlayStatusCallback;

class ForwardingListener implements PlayStatusCallback {
    final AudioPlayerView target;

    ForwardingListener(AudioPlayerView target) {
        this.target = target;
    }

    @Override
    public void onPlayStatus(int status) {
        target.setPlayMode(status);
    }
}
