package com.tortemex.discovery.download;

import android.database.Cursor;

import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.NetworkUtils;

/**
 * One row of the downloads table as a DownloadWorker runs it: the row id, the remote uri, the
 * target file, the byte counts and failures so far, and the programme name that the finish
 * broadcast carries.
 */
class DownloadInfo {

	/**
	 * Whether the download may use the network now. DownloadWorker stops with 196 on the size
	 * states and with 195 on any other state but OK.
	 */
	enum NetworkState {
		OK, NO_CONNECTION, UNUSABLE_DUE_TO_SIZE, RECOMMENDED_UNUSABLE_DUE_TO_SIZE
	}

	long id;
	String uri;
	String fileName;
	long currentBytes;
	long totalBytes;
	int numFailed;
	String programName;

	long getRowId() {
		return id;
	}

	NetworkState getNetworkState() {
		if (NetworkUtils.getNetworkState() == NetworkUtils.NetworkState.NO_CONNECTION) {
			return NetworkState.NO_CONNECTION;
		}
		return NetworkState.OK;
	}

	/**
	 * The stored status of a downloads row, or -1 when there is no such row.
	 */
	static int queryStatus(long downloadId) {
		DownloadAudio audio = DownloadDao.getDownloadAudioById(downloadId);
		return audio != null ? audio.status : -1;
	}

	/**
	 * Reads the row with this _id, or null when there is none.
	 */
	static DownloadInfo load(long downloadId) {
		DownloadInfo info = null;
		Cursor c = null;
		try {
			c = DownloadDao.queryDownloads(downloadId, new String[]{"_id", "uri", "file_name",
					"current_bytes", "total_bytes", "numfailed", "program_name"}, null, null, null);
			if (c != null && c.moveToFirst()) {
				info = new DownloadInfo();
				info.id = c.getLong(0);
				info.uri = c.getString(1);
				info.fileName = c.getString(2);
				info.currentBytes = c.getLong(3);
				info.totalBytes = c.getLong(4);
				info.numFailed = c.getInt(5);
				info.programName = c.getString(6);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return info;
	}
}
