/*
 * Deletes in-progress downloads by id in the background. onPreExecute shows a "deleting" toast.
 * doInBackground passes the constructor's ids to DownloadManager.deleteDownloads. onPostExecute
 * then calls onDeleteFinished on the UI thread, which shows the "done" toast and, while the
 * fragment is still attached, reloads its audios and resets its selection.
 */
package com.tortemex.discovery.fragment;

import android.os.AsyncTask;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * 删除缓存音频AsyncTask
 */
class DownloadingDeleteTask extends AsyncTask<Long, Void, Void> {

    final long[] ids;
    public DownloadingDeleteTask(DownloadingFragment fragment,long[] ids){
        this.fragment = fragment;
        this.ids = ids;
    }

    final DownloadingFragment fragment;

    /**
     * The execute arguments are ignored. Null or empty constructor ids skip DownloadManager, yet
     * the "done" toast still appears.
     */
    protected Void deleteDownloads(Long... audioIds) {
        if (ids != null && ids.length != 0) {
            DownloadManager.deleteDownloads(fragment.getActivity(), ids);
        }
        return null;
    }

    @Override
    protected Void doInBackground(Long... params) {
        return deleteDownloads(params);
    }

    @Override
    protected void onPostExecute(Void avoid) {
        onDeleteFinished(avoid);
    }

    @Override
    protected void onPreExecute() {
        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.downloads_deleting);
    }

    /**
     * Runs on the UI thread. Returns after the toast if selectedAudios or the activity has already
     * been released. The count is then reset to 0.
     */
    protected void onDeleteFinished(Void avoid) {
        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.downloads_deleted);
        // The fragment may have been detached while the task ran. Stopping here keeps the reload
        // and selection reset off a fragment that has no activity.
        if (fragment.selectedAudios == null || fragment.getActivity() == null) {
            return;
        }
        fragment.loadAudios();
        // The selection is cleared before the refresh, so the refreshed UI and the zero count both
        // match the empty selection.
        fragment.selectedAudios.clear();
        fragment.refreshSelectionState();
        fragment.notifyActivityCount(0);
    }
}
