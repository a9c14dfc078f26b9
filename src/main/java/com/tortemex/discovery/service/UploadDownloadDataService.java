/*
 * Uploads the record of one downloaded audio by its download table row id. startUpload packs the
 * id into an explicit intent with a fixed action, and onHandleIntent accepts only that action and
 * a set id before looking up the row and sending its id.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.httpModel.DownloadUpload;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.ApiRequests;

public class UploadDownloadDataService extends IntentService {

	public UploadDownloadDataService() {
		super("UploadDownloadDataService");
	}

	private void uploadDownloadData(long downloadTableId) {
		DownloadAudio audio = DownloadDao.getDownloadAudioById(downloadTableId);
		if (audio != null) {
			DownloadUpload model = new DownloadUpload();
			model.setObjId("" + audio.id);
			ApiRequests.requestUploadData(
					new UploadDownloadDataResponseListener(this), null,
					null, model);
		}
	}

	/**
	 * Any exception from building or starting the intent is swallowed, so callers get no sign of
	 * failure.
	 */
	public static void startUpload(Context context, long downloadTableId) {
		try {
			Intent intent = new Intent(context, UploadDownloadDataService.class);
			intent.setAction("com.tortemex.fhdt.service.action.upload_download_data");
			intent.putExtra("com.tortemex.fhdt.service.extra.download_table_id", downloadTableId);
			context.startService(intent);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if ("com.tortemex.fhdt.service.action.upload_download_data".equals(action)) {
				final long downloadTableId = intent.getLongExtra(
						"com.tortemex.fhdt.service.extra.download_table_id", -1);
				// -1 is the default for a missing extra, so such intents are ignored.
				if (downloadTableId != -1) {
					uploadDownloadData(downloadTableId);
				}
			}
		}
	}
}
