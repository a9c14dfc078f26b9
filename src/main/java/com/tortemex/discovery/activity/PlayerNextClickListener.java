/*
 * Click listener that calls the activity's onPlayResumed for any click, whichever view it is
 * attached to.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class PlayerNextClickListener implements View.OnClickListener {

	final MiniPlayBaseActivity activity;

	PlayerNextClickListener(MiniPlayBaseActivity miniPlayBaseActivity) {
		activity = miniPlayBaseActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onPlayResumed();
	}
}
