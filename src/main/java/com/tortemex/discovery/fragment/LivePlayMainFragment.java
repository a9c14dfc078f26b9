package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.view.LayoutInflater;

import com.tortemex.discovery.adapter.LivePlayListAdapter;
import com.tortemex.discovery.adapter.PlayListAdapter;
import com.tortemex.discovery.view.LoadMoreListView;

/**
 * Differs from PlayMainFragment only by building a LivePlayListAdapter from the same arguments.
 */
public class LivePlayMainFragment extends PlayMainFragment {
	@Override
	protected PlayListAdapter createAdapter(LayoutInflater mInflater,
			LoadMoreListView mListView, Activity pActivity) {
		return new LivePlayListAdapter(mInflater, mListView, pActivity);
	}
}
