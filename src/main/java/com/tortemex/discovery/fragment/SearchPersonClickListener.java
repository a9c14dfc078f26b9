/*
 * Click handler for a person search row that opens that user's personal page from the adapter's
 * fragment activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.User;

class SearchPersonClickListener implements View.OnClickListener {
	final SearchPersonAdapter adapter;
	final User user;


	SearchPersonClickListener(SearchPersonAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}


	@Override
	public void onClick(View v) {
		com.tortemex.discovery.toolbox.ActivityLauncher.openOtherPersonalPage(adapter.fragment.getActivity(), user.getUserId());
	}
}
