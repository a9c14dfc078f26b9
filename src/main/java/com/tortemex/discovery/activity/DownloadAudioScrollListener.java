/*
 * Scroll listener for the download list whose callbacks are empty, so attaching it leaves
 * scrolling behavior unchanged.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

class DownloadAudioScrollListener implements AbsListView.OnScrollListener {

	final DownloadAudioActivity activity;

	DownloadAudioScrollListener(DownloadAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
