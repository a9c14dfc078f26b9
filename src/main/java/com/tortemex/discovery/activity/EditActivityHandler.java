/*
 * Handler that holds the edit activity weakly. Message code 0 shows its popup, other codes are
 * ignored, and nothing happens once the activity has been collected.
 */
package com.tortemex.discovery.activity;

import android.os.Message;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class EditActivityHandler extends WeakReferenceHandler<EditActivity> {
	public EditActivityHandler(EditActivity activity) {
		super(activity);
	}
	@Override
	public void handleMessage(Message msg) {
		final EditActivity activity = getReferent();
		if (activity != null) {
			switch (msg.what) {
			case 0:
				activity.showPopup();
				break;
			default:
				break;
			}
		}
	}
}
