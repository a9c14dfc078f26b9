/*
 * Deletes the given download ids off the UI thread, showing a toast before and after. Arguments
 * passed to execute are ignored; the ids come from the constructor.
 */
package com.tortemex.discovery.activity;

import android.os.AsyncTask;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.toolbox.ToastUtils;

class DownloadAudioDeleteTask extends AsyncTask<Long, Integer, Void> {

	final DownloadAudioActivity activity;
	final long[] ids;

	public DownloadAudioDeleteTask(DownloadAudioActivity activity, long[] ids) {
		this.activity = activity;
		this.ids = ids;
	}

	@Override
	protected void onPreExecute() {
		ToastUtils.showToastResource(FMApplication.getInstance(), R.string.deleting_prompt);
	}

	@Override
	protected Void doInBackground(Long... params) {
		// A null or empty id array skips deletion, but the completion steps still run.
		if (ids != null && ids.length != 0) {
			DownloadManager.deleteDownloads(activity, ids);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		ToastUtils.showToastResource(FMApplication.getInstance(), R.string.delete_completed);
		// Rebinds the list before clearing the selection and resetting the shown count to zero,
		// then refreshes duration and position.
		activity.bindViews();
		activity.selectedDownloads.clear();
		activity.getPlayerDuration();
		activity.showSelectedCount(0);
		activity.getPlayerPosition();

	}
}
