package com.tortemex.discovery.download;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tortemex.discovery.sync.DownloadDao;

/**
 * What DownloadService does when a download ends, and the target that LogoLoadTask and
 * LogoPreloadTask load programme logos into, so that Picasso caches them for offline lists.
 */
final class DownloadHelper {

	/**
	 * Picasso holds targets weakly; this one is kept here. It only lets the logo reach Picasso's
	 * cache.
	 */
	static final Target logoTarget = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};

	/**
	 * Drops the finished id from the queue and runs the next one after the current broadcast has
	 * been handled (DownloadCompleteReceiver still reads service.currentInfo). A run that the owner
	 * paused is stored as paused (193), however the worker ended it, unless it completed.
	 */
	static void notifyDownloadFinished(final DownloadService service, long downloadId) {
		service.queue.remove(downloadId);
		if (service.worker != null && service.worker.downloadId == downloadId) {
			service.worker = null;
		}
		if (service.pausedIds.remove(downloadId) && DownloadInfo.queryStatus(downloadId) != 200) {
			ContentValues values = new ContentValues();
			values.put("status", 193);
			DownloadDao.updateDownload(downloadId, values, null, null);
			service.sendBroadcast(new Intent("update"));
		}
		service.handler.post(new Runnable() {
			@Override
			public void run() {
				service.runNext();
			}
		});
	}
}
