/*
 * Inflates the music-player layout and hands setup of its list to an AdapterSetupRunnable, posted
 * on the list view and built with this fragment, the inflater and the host activity. createAdapter
 * is an overridable factory for the AudioPlayerView, getAdapter returns the adapter field, and
 * onDestroy sets that field to null.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.AudioPlayerView;

public class PlayMainFragment extends Fragment {
	ListView listView;
	AudioPlayerView adapter;

	public AudioPlayerView getAdapter() {
		return adapter;
	}

	/**
	 * Subclasses can override this to supply a different AudioPlayerView for the same list and
	 * activity.
	 */
	protected AudioPlayerView createAdapter(LayoutInflater inflater, ListView listView, Activity activity) {
		return new AudioPlayerView(inflater, listView, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout params are not resolved against
		// a container.
		View layout = inflater.inflate(R.layout.fragment_musicplayer, null);
		listView = (ListView) layout.findViewById(R.id.main_list);
		FragmentActivity activity = getActivity();
		// Posting defers setup to a later turn of the UI thread's message queue, after this method
		// has returned the layout.
		listView.post(new AdapterSetupRunnable(this, inflater, activity));
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter = null;
	}
}
