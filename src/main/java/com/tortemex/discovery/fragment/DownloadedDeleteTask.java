/*
 * Deletes downloaded programs in the background. onPreExecute shows a "deleting" toast.
 * doInBackground passes the constructor's ids to DownloadManager.deletePrograms off the UI thread.
 * Back on the UI thread, the fragment reloads its programs, clears its selection, refreshes the
 * selection state and reports a count of zero.
 */
package com.tortemex.discovery.fragment;

import android.os.AsyncTask;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * 删除下载内容的异步任务
 */
class DownloadedDeleteTask extends AsyncTask<Long, Void, Void> {

    final long[] ids;
    public DownloadedDeleteTask(DownloadedFragment fragment,long[] ids){
        this.fragment = fragment;
        this.ids = ids;
    }

    final DownloadedFragment fragment;

    /**
     * The varargs given to execute are ignored; only the constructor's ids are used. Null or empty
     * ids skip the delete, but the finished toast and the reload still follow.
     */
    protected Void deleteDownloads(Long... programIds) {
        if (ids != null && ids.length != 0) {
            DownloadManager.deletePrograms(fragment.getActivity(), ids);
        }
        return null;
    }

    @Override
    protected Void doInBackground(Long... params) {
        return deleteDownloads(params);
    }

    @Override
    protected void onPostExecute(Void noUse) {
        onDeleteFinished(noUse);
    }

    @Override
    protected void onPreExecute() {
        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.downloads_deleting);
    }

    /**
     * Runs on the UI thread after doInBackground. The count sent is 0 because the selection has
     * just been cleared.
     */
    protected void onDeleteFinished(Void noUse) {
        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.downloads_deleted);
        fragment.loadPrograms();
        if (fragment.selectedPrograms != null) {
            fragment.selectedPrograms.clear();
        }

        fragment.refreshSelectionState();
        fragment.notifyActivityCount(0);
    }
}
