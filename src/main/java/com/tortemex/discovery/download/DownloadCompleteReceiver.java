/*
 * Handles the "update_finish" broadcast that DownloadWorker sends when a download ends. A 200
 * status starts an upload for logged-in users, and the shared DownloadService.downloadFinished
 * flag is raised. For a valid id, DownloadHelper.notifyDownloadFinished is called. While no
 * activity is open and the DeviceUtils check does not match, it counts auto downloads and gathers
 * distinct finished program names on the service. Once no downloadable audio is left, it reports
 * an event, shows one notification with that count and empties the list.
 */
package com.tortemex.discovery.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.discovery.gesture.ActivityStack;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.notification.NotificationHelper;
import com.tortemex.discovery.service.UploadDownloadDataService;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.ArrayList;

class DownloadCompleteReceiver extends BroadcastReceiver {

	final DownloadService service;

	DownloadCompleteReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("update_finish")) {
			// -1 marks an intent without an id, and the bookkeeping block below is skipped for it.
			long downloadId = intent.getLongExtra("_id", -1L);
			int status = intent.getIntExtra("status", -1);
			if (status == 200) {
				boolean loggedIn = UserHelper.isLoggedIn();
				if (loggedIn) {
					UploadDownloadDataService.startUpload(context, downloadId);
				}
			}

			DownloadService.downloadFinished = true;

			if (downloadId >= 0L) {

				try {
					DownloadHelper.notifyDownloadFinished(service, downloadId);

					// the auto download bookkeeping only runs while no activity is open
					ArrayList<Activity> activities = ActivityStack.getInstance().getActivities();
					if (activities != null && activities.size() == 0) {
						boolean xiaomiDevice = DeviceUtils.isXiaomiDevice();
						if (!xiaomiDevice) {
							ArrayList<DownloadAudio> pendingAudios = DownloadDao.getDownloadableAudios(0);
							// Incremented once for each finished download handled here, whatever
							// its status.
							int autoDownloadCount = PrefsManager.getInstance().getInt("autodownloadnum");
							PrefsManager.getInstance().putInt("autodownloadnum", autoDownloadCount + 1);
							// Keeps finishedPrograms free of duplicates, so its size counts
							// distinct programs.
							if (service.currentInfo != null && !service.finishedPrograms.contains(service.currentInfo.programName)) {
								service.finishedPrograms.add(service.currentInfo.programName);
							}

							// Example: three episodes of one program finishing in turn give a
							// single notification with count 1, shown once none are pending.
							if (pendingAudios.size() == 0) {
								StatReporter.onEvent("Autodl_dlok");
								if (service.currentInfo != null) {
									NotificationHelper.getInstance(context).showUpdateNotification(context, service.currentInfo.programName, service.finishedPrograms.size());
								}

								service.finishedPrograms.clear();
							}
						}
					}
				} catch(Exception e) {
					// ignored
				} finally {
					// Runs even when a step above throws, so the service drops the info of the
					// download just handled.
					service.currentInfo = null;
				}

			}
		}
	}
}
