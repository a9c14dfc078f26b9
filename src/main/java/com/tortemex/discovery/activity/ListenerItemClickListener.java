/*
 * Opens the tapped user's personal page by passing the adapter's activity and the row's user id to
 * ActivityLauncher; ListenerListAdapter attaches one to each row view.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class ListenerItemClickListener implements View.OnClickListener {
    final ListenerListAdapter adapter;
    final ListenFriends listener;

    ListenerItemClickListener(ListenerListAdapter adapter, ListenFriends listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openOtherPersonalPage(adapter.activity, listener.getUserId());
    }
}
