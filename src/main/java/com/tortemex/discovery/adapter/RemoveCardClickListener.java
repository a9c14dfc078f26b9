/*
 * Click handler fixed to one row position; each click calls the adapter's moveToTop with it,
 * making that card the last pinned entry.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

class RemoveCardClickListener implements View.OnClickListener {

	final CardListAdapter adapter;
	final int position;
	
	RemoveCardClickListener(CardListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.moveToTop(position);
	}

}
