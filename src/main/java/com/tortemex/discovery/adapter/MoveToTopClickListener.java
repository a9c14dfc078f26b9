/*
 * Click handler fixed to one row position; each click calls the adapter's removeCard with it,
 * moving that card out of the pinned block.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

class MoveToTopClickListener implements View.OnClickListener {

	final CardListAdapter adapter;
	final int position;
	
	MoveToTopClickListener(CardListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.removeCard(position);
	}

}
