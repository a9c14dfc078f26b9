/*
 * Hides whichever view was clicked, letting a hint dismiss itself when tapped.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class EditHintClickListener implements View.OnClickListener {

	final EditActivity activity;

	EditHintClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
