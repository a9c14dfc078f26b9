package com.tortemex.discovery.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.sync.DownloadDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' way into the downloads: adds tasks to the downloads table, tells DownloadService
 * which rows to start or pause, deletes rows with their files and reads the lists back. The
 * instance turns a stored status into the codes and texts the lists show.
 * <p>
 * Statuses: 190 waiting, 192 running, 193 paused, 195/196 waiting for a network, 200 done,
 * 1000 queued by auto-download, anything else failed.
 */
public class DownloadManager {

	private static DownloadManager instance;
	private final Context context;

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			init(FMApplication.getInstance());
		}
		return instance;
	}

	/**
	 * 0 waiting, 1 running, 2 paused, 3 done, 4 failed. The list rows start a waiting download
	 * and set going again a paused (2) or failed (4) one.
	 */
	public int getStateCode(int status) {
		switch (status) {
		case 190:
		case 1000:
			return 0;
		case 192:
			return 1;
		case 193:
		case 194:
		case 195:
		case 196:
			return 2;
		case 200:
			return 3;
		default:
			return 4;
		}
	}

	/**
	 * How a downloading row shows: 1 waiting, 2 failed, 3 paused, 4 running (with getStatusText),
	 * 0 done.
	 */
	public int getStatusType(int status) {
		switch (getStateCode(status)) {
		case 0:
			return 1;
		case 1:
			return 4;
		case 2:
			return 3;
		case 3:
			return 0;
		default:
			return 2;
		}
	}

	public CharSequence getStatusText(int status) {
		switch (getStatusType(status)) {
		case 1:
			return context.getString(R.string.download_wait);
		case 2:
			return context.getString(R.string.download_error);
		case 3:
			return context.getString(R.string.download_paused);
		case 4:
			return context.getString(R.string.downloading_tip);
		default:
			return context.getString(R.string.title_downloaded);
		}
	}

	/**
	 * Adds one audio and starts it. False when it is already in the list (or has no download
	 * address). order (" asc"/" desc") is the programme's order unless a finished download of the
	 * programme has one.
	 */
	public static boolean addDownload(Context context, DemandAudio audio, String order) {
		DownloadItem item = new DownloadItem(audio);
		DownloadDao.insertDownloadTask(item, order);
		// insertDownloadTask leaves the new row id in bytesDone.
		if (item.bytesDone <= 0) {
			return false;
		}
		preloadLogo(new LogoLoadTask(context, audio), audio);
		startDownloads(context, new long[]{item.bytesDone});
		context.sendBroadcast(new Intent("action_add_download"));
		return true;
	}

	/**
	 * Adds the audios not yet in the list and starts them in list order.
	 */
	public static boolean startDownload(Context context, ArrayList<DemandAudio> audios, String order) {
		List<DownloadItem> items = toItems(audios);
		DownloadDao.insertDownloadTasks(items, order);
		long[] ids = insertedIds(items);
		if (ids.length == 0) {
			return false;
		}
		preloadLogo(new LogoPreloadTask(context, audios.get(0)), audios.get(0));
		startDownloads(context, ids);
		context.sendBroadcast(new Intent("action_add_download"));
		return true;
	}

	/**
	 * Auto-download of a subscription's new audios: they are stored as queued (1000) with the
	 * programme's logo, and those of them that DownloadDao counts as downloadable in this mode
	 * (1 the alarm, any other a sync) start now.
	 */
	public static boolean startDownload(Context context, ArrayList<DemandAudio> audios, String logo, int mode) {
		if (audios == null || audios.size() == 0) {
			return false;
		}
		for (DemandAudio audio : audios) {
			audio.setDownloadLogoStr(logo);
		}
		List<DownloadItem> items = toItems(audios);
		DownloadDao.insertTasksDescending(items);
		long[] inserted = insertedIds(items);
		if (inserted.length == 0) {
			return false;
		}
		ArrayList<Long> ready = new ArrayList<Long>();
		for (DownloadAudio audio : DownloadDao.getDownloadableAudios(mode)) {
			for (long id : inserted) {
				if (audio._id == id) {
					ready.add(id);
				}
			}
		}
		startDownloads(context, toArray(ready));
		return true;
	}

	/**
	 * Starts a waiting download, and sets a paused or failed one going again (the list rows, the
	 * mobile-data confirm of a resume).
	 */
	public static void startDownload(Context context, long downloadId) {
		startDownloads(context, new long[]{downloadId});
	}

	/**
	 * Marks the rows waiting (finished ones stay as they are) and hands them to DownloadService.
	 */
	public static void startDownloads(Context context, long[] downloadIds) {
		if (downloadIds == null || downloadIds.length == 0) {
			return;
		}
		// A running row keeps its status.
		setStatus(downloadIds, 190, 192);
		sendToService(context, DownloadService.ACTION_START, downloadIds);
		context.sendBroadcast(new Intent("update"));
	}

	public static void pauseDownload(Context context, long downloadId) {
		pauseDownloads(context, new long[]{downloadId});
	}

	/**
	 * Marks the rows paused (finished ones stay as they are) and stops them in DownloadService; a
	 * running one stops after its current chunk and keeps its partial file.
	 */
	public static void pauseDownloads(Context context, long[] downloadIds) {
		if (downloadIds == null || downloadIds.length == 0) {
			return;
		}
		setStatus(downloadIds, 193, 200);
		sendToService(context, DownloadService.ACTION_PAUSE, downloadIds);
		context.sendBroadcast(new Intent("update"));
	}

	/**
	 * Stops the downloads, then removes their rows and files.
	 */
	public static void deleteDownloads(Context context, long[] downloadIds) {
		if (downloadIds == null || downloadIds.length == 0) {
			return;
		}
		sendToService(context, DownloadService.ACTION_PAUSE, downloadIds);
		DownloadDao.deleteDownloads(downloadIds);
		context.sendBroadcast(new Intent("update"));
	}

	/**
	 * Removes every finished download of these programmes, with their files.
	 */
	public static void deletePrograms(Context context, long[] programIds) {
		ArrayList<Long> ids = new ArrayList<Long>();
		for (long programId : programIds) {
			for (DownloadAudio audio : DownloadDao.getDemandAudiosForProgram(programId)) {
				ids.add(audio._id);
			}
		}
		deleteDownloads(context, toArray(ids));
	}

	public static DownloadAudio getDownloadAudio(long downloadId) {
		return DownloadDao.getDownloadAudioById(downloadId);
	}

	/**
	 * The finished downloads of a programme in its order, each with its stored DemandAudio.
	 */
	public static ArrayList<DownloadAudio> getProgramAudios(long programId) {
		return DownloadDao.getDemandAudiosForProgram(programId);
	}

	/**
	 * Programmes with at least one finished download, with their counts.
	 */
	public static ArrayList<DownloadProgram> getDownloadPrograms() {
		return DownloadDao.getDownloadPrograms();
	}

	/**
	 * Downloads not finished, auto-download queue (1000) left out, oldest first.
	 */
	public static ArrayList<DownloadAudio> getDownloadingAudios() {
		return DownloadDao.getUnfinishedAudios();
	}

	/**
	 * Writes the status on the rows that exist and are neither finished nor in the kept status.
	 */
	private static void setStatus(long[] downloadIds, int status, int keptStatus) {
		ArrayList<Long> ids = new ArrayList<Long>();
		for (long id : downloadIds) {
			DownloadAudio audio = DownloadDao.getDownloadAudioById(id);
			if (audio != null && audio.status != 200 && audio.status != keptStatus) {
				ids.add(id);
			}
		}
		ContentValues values = new ContentValues();
		values.put("status", status);
		DownloadDao.updateAllDownloads(toArray(ids), values, null, null);
	}

	private static void sendToService(Context context, String action, long[] downloadIds) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(action);
		intent.putExtra(DownloadService.EXTRA_IDS, downloadIds);
		context.startService(intent);
	}

	private static List<DownloadItem> toItems(List<DemandAudio> audios) {
		List<DownloadItem> items = new ArrayList<DownloadItem>();
		for (DemandAudio audio : audios) {
			items.add(new DownloadItem(audio));
		}
		return items;
	}

	private static long[] insertedIds(List<DownloadItem> items) {
		ArrayList<Long> ids = new ArrayList<Long>();
		for (DownloadItem item : items) {
			// The insert leaves the new row id in bytesDone, or -1.
			if (item.bytesDone > 0) {
				ids.add(item.bytesDone);
			}
		}
		return toArray(ids);
	}

	private static long[] toArray(List<Long> ids) {
		long[] result = new long[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ids.get(i);
		}
		return result;
	}

	/**
	 * Picasso takes its targets on the main thread.
	 */
	private static void preloadLogo(Runnable task, DemandAudio audio) {
		if (!TextUtils.isEmpty(audio.getDownloadLogo())) {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}
}
