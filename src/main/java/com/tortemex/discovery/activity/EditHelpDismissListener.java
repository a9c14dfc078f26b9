/*
 * When the help popup is dismissed, stores true under "help_3" in PrefsManager, so code reading
 * that key can tell the popup was closed.
 */
package com.tortemex.discovery.activity;

import android.widget.PopupWindow;

import com.tortemex.discovery.toolbox.PrefsManager;

class EditHelpDismissListener implements PopupWindow.OnDismissListener {

	final EditActivity activity;

	EditHelpDismissListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		PrefsManager.getInstance().putBoolean("help_3", true);
	}
}
