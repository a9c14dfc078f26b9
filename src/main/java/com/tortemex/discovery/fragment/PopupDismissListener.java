package com.tortemex.discovery.fragment;

import android.view.View;

/**
 * Closes PlayerPopupFragment by calling dismiss when the bound view is clicked.
 */
class PopupDismissListener implements View.OnClickListener {
	final PlayerPopupFragment playerPopupFragment;

	PopupDismissListener(PlayerPopupFragment playerPopupFragment) {
		this.playerPopupFragment = playerPopupFragment;
	}

	@Override
	public void onClick(View v) {
		playerPopupFragment.dismiss();
	}
}
