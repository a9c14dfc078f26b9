/*
 * Dismisses the activity's popupWindow on click; popupWindow must already be set when this fires.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class EditPopupDismissListener implements View.OnClickListener {

	final EditActivity activity;

	EditPopupDismissListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
	
}
