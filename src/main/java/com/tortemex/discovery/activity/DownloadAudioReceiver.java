/*
 * Rebinds the download list when an "update_finish" broadcast carries an "_id" extra.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadAudioReceiver extends BroadcastReceiver {

	final DownloadAudioActivity activity;

	DownloadAudioReceiver(DownloadAudioActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// -1 is the default for a missing extra, and such broadcasts are ignored.
		long id = intent.getLongExtra("_id", -1);

		if (action.equals("update_finish")
				&& id != -1) {
			activity.bindViews();
		}
	}
}
