/*
 * Toggles mini-player playback by status text: text equal to the minus string resource pauses; any
 * other text, including empty, calls onPlayReady.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import com.tortemex.discovery.R;

class PlayerToggleClickListener implements View.OnClickListener {

	final MiniPlayBaseActivity activity;

	PlayerToggleClickListener(MiniPlayBaseActivity miniPlayBaseActivity) {
		activity = miniPlayBaseActivity;
	}

	@Override
	public void onClick(View v) {
		CharSequence status = activity.statusText.getText();
		if (activity.getString(R.string.minus)
				.equals(status)) {
			activity.onPlayPaused();
		} else {
			activity.onPlayReady();
		}
	}
}
