/*
 * Runs one download on a background thread. performDownload either re-announces a download already
 * stored with status 200, or holds a wake lock while transferData fetches the URL over HTTP. An
 * existing partial file is resumed with a Range request, and data is written into it in 4 KB
 * chunks. Progress is throttled into database writes and "update_progress" broadcasts. Every
 * ending, including a StopRequestException or any other Throwable, reaches notifyFinished, which
 * stores the final status and broadcasts "update_finish". The static currentInfo and the volatile
 * paused flag are shared with other threads.
 */
package com.tortemex.discovery.download;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.WorkSource;
import android.text.TextUtils;

import com.tortemex.discovery.gesture.ActivityStack;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.ListenDynamicSync;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

class DownloadWorker implements Runnable {

	private final Context context;
	private final DownloadEnvironment systemBridge;
	public long downloadId;
	public String uri;
	/**
	 * Row id of the download; every DownloadDao.updateDownload call here targets it.
	 */
	private long storageUri;
	/**
	 * Final status: performDownload starts it at 491, and only transferData's length check sets
	 * 200, unless a caught exception replaces it.
	 */
	int status;

	private volatile boolean paused = false;

	private volatile boolean checkingNetwork;
	private final FileStorage fileStorage;

	PowerManager.WakeLock wakeLock = null;
	/**
	 * Static, so constructing a worker replaces the info that every instance reads.
	 */
	public static DownloadInfo currentInfo;

	public DownloadWorker(Context context, DownloadEnvironment systemBridge,
			DownloadInfo info, FileStorage fileStorage) {

		this.context = context;
		this.systemBridge = systemBridge;
		currentInfo = info;
		downloadId = info.id;
		uri = currentInfo.uri;
		storageUri = currentInfo.getRowId();
		paused = false;
		// Cleared here and set again by DownloadCompleteReceiver once the finish broadcast
		// arrives.
		DownloadService.downloadFinished = false;
		this.fileStorage = fileStorage;

	}

	private String getFileName(String path) {
		String fileName = "";
		if (!TextUtils.isEmpty(path)) {
			int index = path.lastIndexOf("/");
			if (index != -1)
				fileName = path.substring(index + 1, path.length());
		}
		return fileName;
	}

	private String prepareTargetFile(String url, long bytes,
			FileStorage fileStorage) throws StopRequestException {
		// An unknown expected length of -1 is passed on as 0 bytes.
		if (bytes < 0) {
			bytes = 0;
		}
		File directory = fileStorage.getDownloadDirectory();
		String fileName = getFileName(url);

		fileStorage.prepareDestination(fileName, bytes);

		return createTargetFile(fileName, directory);
	}

	private String createTargetFile(String fileName, File directory)
			throws StopRequestException {
		String fullFilename = directory.getPath() + "/" + fileName;
		File file = new File(fullFilename);
		try {
			// Returns false without error when the file already exists, so a partial file survives
			// for resuming; only an IOException aborts with status 492.
			file.createNewFile();
		} catch (IOException e) {
			throw new StopRequestException(492,
					"Failed to create target file " + fullFilename, e);
		}
		return fullFilename;
	}

	private void updateFileLength(DownloadState downloadState,
			int status) {
		// For completed statuses the byte count is taken from the file on disk rather than from
		// the counters.
		if (downloadState.fileName != null && DownloadStatus.isCompleted(status)) {
			File file = new File(downloadState.fileName);
			downloadState.currentBytes = file.length();
		}
	}

	private void notifyFinished(DownloadState downloadState,
			int finalStatus, String errorMsg, int numFailed) {

		// The record is stored before the broadcast is sent.
		this.updateRecord(downloadState, finalStatus, errorMsg, numFailed);

		if (DownloadStatus.isError(finalStatus)) {

		}

		Intent intent = new Intent("update_finish");
		intent.putExtra("status", finalStatus);
		intent.putExtra("_id", this.downloadId);
		this.systemBridge.onIntentReceived(intent);
		// Only success marks program data and flags a new update for ListenDynamicSync.
		if (DownloadStatus.isSuccess(finalStatus)) {
			DownloadDao.updateProgramConsByAudio(this.downloadId, 0);
			ListenDynamicSync.setHasNewUpdate(true);
		}
	}

	private void performDownload() {
		if (currentInfo != null) {
			// A download already stored as 200 is announced again without touching the network.
			int savedStatus = DownloadInfo.queryStatus(this.downloadId);
			if (savedStatus == 200) {
				Intent intent = new Intent("update_finish");
				intent.putExtra("status", 200);
				intent.putExtra("_id", this.downloadId);
				intent.putExtra("program_name", currentInfo.programName);
				this.systemBridge.onIntentReceived(intent);
				ListenDynamicSync.setHasNewUpdate(true);
			} else {
				DownloadState downloadState = new DownloadState(currentInfo);
				// Default failure status, kept unless transferData sets 200 or an exception
				// supplies another.
				status = 491;
				int numFailed = currentInfo.numFailed;
				String errorMsg = null;
				PowerManager powerManager = (PowerManager) this.context
						.getSystemService("power");

				try {
					wakeLock = powerManager.newWakeLock(1, "DownloadManager");
					wakeLock.setWorkSource(new WorkSource());
					// Held only for the transfer; the finally block releases it before reporting.
					wakeLock.acquire();
					NetworkInfo networkInfo = this.systemBridge.getNetworkInfo();
					if (networkInfo != null) {
						downloadState.retryCount = networkInfo.getType();
					}

					this.transferData(downloadState);
				} catch (StopRequestException e) {
					e.printStackTrace();
					errorMsg = e.getMessage();
					String message = "Aborting request for download "
							+ this.downloadId + ": " + errorMsg;
					status = e.getFinalStatus();
				} catch (Throwable t) {
					t.printStackTrace();
					errorMsg = t.getMessage();
					String message = "Exception for id " + this.downloadId + ": "
							+ errorMsg;
					status = 491;
				} finally {
					if (wakeLock != null) {
						wakeLock.release();
					}

					// Runs on every outcome: the file length is corrected, then the status is
					// stored and broadcast, and a memory-check broadcast is sent only if an
					// activity is open.
					updateFileLength(downloadState, status);
					this.notifyFinished(downloadState, status, errorMsg,
							numFailed);

					try {
						ArrayList<Activity> activities = ActivityStack.getInstance()
								.getActivities();
						if (activities != null && activities.size() > 0) {
							Intent intent = new Intent(
									"com.download.checkMemorysize");
							this.context.sendBroadcast(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
	}

	/**
	 * Speed is sampled at most every 500 ms as bytes per second and smoothed with weight 1/4 on
	 * the new sample; e.g. 300000 bytes in 600 ms give 500000, and with a previous 800000 the
	 * average becomes (500000 + 2400000) / 4 = 725000.
	 */
	private void reportProgress(DownloadState downloadState) {
		long now = SystemClock.elapsedRealtime();
		long sampleDelta = now - downloadState.lastSampleTime;
		if (sampleDelta > 500L) {
			long sampleSpeed = (downloadState.currentBytes - downloadState.lastSampleBytes)
					* 1000L / sampleDelta;
			if (downloadState.speedSamples == 0L) {
				downloadState.speedSamples = sampleSpeed;
			} else {
				downloadState.speedSamples = (sampleSpeed + 3L * downloadState.speedSamples) / 4L;
			}

			downloadState.lastSampleTime = now;
			downloadState.lastSampleBytes = downloadState.currentBytes;
		}

		// A database write and broadcast happen only after more than 4096 new bytes and more than
		// 1500 ms since the last report.
		if (downloadState.currentBytes - downloadState.lastReportedBytes > 4096L
				&& now - downloadState.lastReportTime > 1500L) {
			ContentValues values = new ContentValues();
			values.put("status", Integer.valueOf(192));
			values.put("current_bytes", downloadState.currentBytes);
			DownloadDao.updateDownload(this.storageUri, values, null,
					(String[]) null);
			downloadState.lastReportedBytes = downloadState.currentBytes;
			downloadState.lastReportTime = now;

			Intent intent = new Intent("update_progress");
			intent.putExtra("_id", this.downloadId);
			intent.putExtra("current_bytes", downloadState.currentBytes);
			this.systemBridge.onIntentReceived(intent);
		}

	}

	private void updateRecord(DownloadState downloadState,
			int finalStatus, String errorMsg, int numFailed) {

		ContentValues values = new ContentValues();
		values.put("status", Integer.valueOf(finalStatus));
		values.put("file_name", downloadState.fileName);
		// AndroidDownloadEnvironment answers with the current time, so this stores a modification
		// timestamp.
		values.put("lastmod", this.systemBridge.getTotalBytes());
		values.put("numfailed", Integer.valueOf(numFailed));
		// The uri column is rewritten only when the state's URI differs from the one the worker
		// started with; errorMsg only when non-empty.
		if (!TextUtils.equals(this.uri, downloadState.fileUri)) {
			values.put("uri", downloadState.fileUri);
		}

		if (!TextUtils.isEmpty(errorMsg)) {
			values.put("errorMsg", errorMsg);
		}

		DownloadDao.updateDownload(this.storageUri, values, null,
				(String[]) null);
	}

	private void checkNetwork() throws StopRequestException {
		this.checkingNetwork = false;
		if (currentInfo != null) {
			DownloadInfo.NetworkState state = currentInfo.getNetworkState();
			// Size-related states map to status 196 and every other non-OK state to 195; the state
			// name becomes the message.
			if (state != DownloadInfo.NetworkState.OK) {
				int finalStatus;
				if (state != DownloadInfo.NetworkState.UNUSABLE_DUE_TO_SIZE
						&& state != DownloadInfo.NetworkState.RECOMMENDED_UNUSABLE_DUE_TO_SIZE) {
					finalStatus = 195;
				} else {
					finalStatus = 196;
				}

				throw new StopRequestException(finalStatus,
						state.name());
			}
		}

	}

	private void updateCurrentBytes(DownloadState downloadState) {
		if (currentInfo != null) {
			ContentValues values = new ContentValues();
			values.put("current_bytes", downloadState.currentBytes);
			// With no known expected length, the bytes received so far are also stored as the
			// total.
			if (downloadState.expectedLength == -1L) {
				values.put("total_bytes", downloadState.currentBytes);
			}

			DownloadDao.updateDownload(this.storageUri, values, null,
					(String[]) null);
		}
	}

	private void startDownload(DownloadState downloadState)
			throws StopRequestException {
		// Only the state field is zeroed; transferData keeps its own resume offset and copies it
		// back with each chunk written.
		downloadState.currentBytes = 0L;
		this.writeTotalBytes(downloadState);
		Intent intent = new Intent("update_total");
		intent.putExtra("total_bytes", downloadState.totalBytes);
		intent.putExtra("_id", this.downloadId);
		this.systemBridge.onIntentReceived(intent);
		// Runs after the total is announced but before any byte is written, so a throw here leaves
		// the file untouched.
		this.checkNetwork();
	}

	private void writeTotalBytes(DownloadState downloadState) {
		ContentValues values = new ContentValues();
		values.put("file_name", downloadState.fileName);
		// Reads currentInfo.totalBytes, which transferData sets just before calling startDownload.
		values.put("total_bytes", currentInfo.totalBytes);
		DownloadDao.updateDownload(this.storageUri, values, null,
				(String[]) null);
	}

	/**
	 * Only sets the flag; transferData notices it before connecting, after opening the stream or
	 * after the next chunk.
	 */
	public void pause() {
		this.paused = true;
	}

	public void transferData(DownloadState downloadState)
			throws StopRequestException {

		URL requestUrl;
		boolean isPreservedFile;

		String fileUrl = downloadState.fileUri;
		InputStream inputStream = null;
		RandomAccessFile outputStream = null;

		// Without a source URI nothing is fetched, and performDownload reports its default status.
		if (fileUrl == null)
			return;
		downloadState.fileName = this.prepareTargetFile(this.uri,
				downloadState.expectedLength, this.fileStorage);
		if (TextUtils.isEmpty(downloadState.fileName)) {
			return;
		}
		HttpURLConnection urlConnection = null;
		try {

			File file = new File(downloadState.fileName);
			int currentBytes = 0;
			try {
				// an existing file is resumed from its current length
				isPreservedFile = file.createNewFile();
				// createNewFile returning false means the file existed, so its length becomes the
				// resume offset.
				if (!isPreservedFile)
					currentBytes = (int) file.length();
			} catch (IOException e) {
			}
			if (this.paused) {
				return;
			}
			requestUrl = new URL(fileUrl);
			urlConnection = (HttpURLConnection) requestUrl
					.openConnection();
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestProperty("Accept-Encoding",
					"identity");
			urlConnection.setRequestMethod("GET");
			// Example: 1000 bytes on disk send "Range: bytes=1000-".
			if (currentBytes > 0) {
				urlConnection.addRequestProperty("Range", "bytes="
						+ currentBytes + "-");
			}

			int statusCode = urlConnection.getResponseCode();
			if (statusCode == 200 || statusCode == 206) {
				inputStream = urlConnection.getInputStream();

				if (this.paused) {
					return;
				}

				// A 200 reply carries the full body, so writing starts again from the beginning.
				if (statusCode == 200) {
					currentBytes = 0;
				}

				// Returns -1 when the server announces no length; the total is then fixed after
				// the stream ends.
				int contentLength = urlConnection.getContentLength();
				// Example: a 206 reply of length 4000 after 1000 resumed bytes gives 5000, while a
				// 200 reply of 5000 restarts at offset 0 with total 5000.
				int totalLength = contentLength
						+ currentBytes;
				downloadState.totalBytes = totalLength;
				currentInfo.totalBytes = totalLength;

				startDownload(downloadState);

				outputStream = new RandomAccessFile(file,
						"rw");
				// Writing starts at the resume offset, leaving earlier bytes in place.
				outputStream.seek(currentBytes);
				byte data[] = new byte[4096];
				int temp = 0;
				while ((temp = inputStream.read(data)) != -1) {
					outputStream.write(data, 0, temp);
					currentBytes += temp;

					downloadState.currentBytes = currentBytes;
					this.reportProgress(downloadState);

					// Pause
					if (this.paused) {
						break;
					}

				}

				// Without an announced length, the end of the stream gives the total.
				if (contentLength < 0 && !this.paused) {
					downloadState.totalBytes = currentBytes;
					currentInfo.totalBytes = currentBytes;
				}

				// Success needs a non-zero count equal to the total; a short stream leaves the
				// status at its default.
				if (currentBytes > 0
						&& currentBytes == downloadState.totalBytes) {
					this.status = 200;
				}

				// A pause mid-stream ends with status 193; the bytes written so far stay in the
				// file for a later resume.
				if (this.paused) {
					throw new StopRequestException(193,
							"download paused by owner");
				}
				updateCurrentBytes(downloadState);

			} else {
				// Replies above 300 delete the partial file; other codes keep it, and no exception
				// is thrown.
				if (statusCode > 300) {
					if (file.exists()) {
						file.delete();
					}
				}
				inputStream = null;
				outputStream = null;
			}

		} catch (IOException ioException) {
			// Any I/O failure is reported with the same status 193 and message as a pause.
			ioException.printStackTrace();
			throw new StopRequestException(193,
					"download paused by owner");
		} finally {
			// Close failures are ignored so they cannot replace the status already decided.
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public void run() {
		// Lowers the thread to background priority before the blocking transfer.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		this.performDownload();
	}

}
