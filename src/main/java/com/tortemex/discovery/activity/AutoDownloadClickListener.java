/*
 * Click handler for the auto-download screen: without a subscription it sets updateFlag, opens the
 * time picker and reports an event; otherwise it opens AutoDownloadTimeDialog.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class AutoDownloadClickListener implements View.OnClickListener {

	final AutoDownloadActivity activity;

	AutoDownloadClickListener(AutoDownloadActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		if (!activity.subscribeEnabled) {
			activity.updateFlag = true;
			activity.timePicker.show();
			StatReporter.reportEvent("Autodl_addtime", "第一个定时时间");
		} else {
			new AutoDownloadTimeDialog(activity, activity).show();
		}
	}
}
