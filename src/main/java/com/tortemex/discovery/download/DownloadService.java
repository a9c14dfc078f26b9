package com.tortemex.discovery.download;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tortemex.discovery.sync.DownloadDao;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the queued downloads one at a time, each as a DownloadWorker on a background thread.
 * DownloadManager starts it with the row ids to start or pause; DownloadCompleteReceiver hears each
 * update_finish and DownloadHelper then moves on to the next queued id. It stops itself when the
 * queue is empty.
 */
public class DownloadService extends Service {

	static final String ACTION_START = "com.tortemex.discovery.download.action.start";
	static final String ACTION_PAUSE = "com.tortemex.discovery.download.action.pause";
	static final String EXTRA_IDS = "ids";

	/**
	 * False while a worker runs (DownloadWorker clears it), true once its finish has been heard.
	 */
	static boolean downloadFinished = true;

	/**
	 * The download being run. DownloadCompleteReceiver reads its programme name, then clears it.
	 */
	DownloadInfo currentInfo;

	/**
	 * Programmes whose auto-downloads finished while no screen was open, for the one notification
	 * that sums them up.
	 */
	final ArrayList<String> finishedPrograms = new ArrayList<String>();

	/** Ids waiting to run, the running one first. */
	final DownloadIdSet queue = new DownloadIdSet();
	/** Ids whose running worker was paused by the owner. */
	final DownloadIdSet pausedIds = new DownloadIdSet();
	DownloadWorker worker;
	final Handler handler = new Handler(Looper.getMainLooper());

	private ExecutorService executor;
	private FileStorage fileStorage;
	private DownloadEnvironment environment;
	private DownloadCompleteReceiver completeReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		executor = Executors.newSingleThreadExecutor();
		fileStorage = new FileStorage(this);
		environment = new AndroidDownloadEnvironment(this);
		completeReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(completeReceiver, new IntentFilter("update_finish"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(completeReceiver);
		if (worker != null) {
			worker.pause();
		}
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			long[] ids = intent.getLongArrayExtra(EXTRA_IDS);
			if (ACTION_START.equals(intent.getAction())) {
				queue.addAll(ids);
				runNext();
			} else if (ACTION_PAUSE.equals(intent.getAction()) && ids != null) {
				queue.removeAll(ids);
				for (long id : ids) {
					if (worker != null && worker.downloadId == id) {
						pausedIds.add(id);
						worker.pause();
					}
				}
			}
		}
		if (worker == null && queue.firstId() == -1) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Starts the first queued id unless a worker is running. Ids whose row is gone are dropped.
	 */
	void runNext() {
		if (worker != null) {
			return;
		}
		long id = queue.firstId();
		DownloadInfo info = null;
		while (id != -1 && (info = DownloadInfo.load(id)) == null) {
			queue.remove(id);
			id = queue.firstId();
		}
		if (info == null) {
			stopSelf();
			return;
		}
		if (DownloadInfo.queryStatus(id) != 200) {
			ContentValues values = new ContentValues();
			values.put("status", 192);
			DownloadDao.updateDownload(id, values, null, null);
			sendBroadcast(new Intent("update"));
		}
		currentInfo = info;
		worker = new DownloadWorker(this, environment, info, fileStorage);
		executor.execute(worker);
	}
}
