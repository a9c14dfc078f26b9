/*
 * Tapping anywhere on a rank row opens the personal page of that row's user, found by the user id
 * of the ListenFriends bound when the row was last drawn.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class ItemClickListener implements View.OnClickListener {
    final FriendsAdapter adapter;
    final ListenFriends friends;

    ItemClickListener(FriendsAdapter adapter, ListenFriends friends) {
        this.adapter = adapter;
        this.friends = friends;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openOtherPersonalPage(adapter.fragment.getActivity(), friends.getUserId());
    }
}
