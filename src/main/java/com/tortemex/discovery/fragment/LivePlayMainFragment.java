package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.view.LayoutInflater;

import android.widget.ListView;

import com.tortemex.discovery.adapter.AudioPlayerView;

/**
 * Builds the same live player adapter (AudioPlayerView) as PlayMainFragment, from the same arguments.
 */
public class LivePlayMainFragment extends PlayMainFragment {
	@Override
	protected AudioPlayerView createAdapter(LayoutInflater mInflater,
			ListView mListView, Activity pActivity) {
		return new AudioPlayerView(mInflater, mListView, pActivity);
	}
}
