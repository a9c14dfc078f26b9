/*
 * Runs as a task that builds the list adapter through playMainFragment.createAdapter and attaches
 * it to the fragment's list view, storing it in playMainFragment.adapter as well.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.view.LayoutInflater;

class AdapterSetupRunnable implements Runnable {
	final LayoutInflater inflater;
	final Activity activity;
	final PlayMainFragment playMainFragment;

	AdapterSetupRunnable(PlayMainFragment playMainFragment,
			LayoutInflater inflater, Activity activity) {
		this.playMainFragment = playMainFragment;
		this.inflater = inflater;
		this.activity = activity;
	}

	@Override
	public void run() {
		// playMainFragment.listView must already exist, because it is passed to createAdapter and
		// then receives the new adapter.
		playMainFragment.adapter = playMainFragment.createAdapter(inflater,
				playMainFragment.listView, activity);
		playMainFragment.listView.setAdapter(playMainFragment.adapter);
	}
}
