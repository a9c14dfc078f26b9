/*
 * Handles a tap on one row's download control, keyed by audio id. It looks up the newest download
 * record for that id and acts on its state code. Depending on the code, it either starts the
 * download and asks the list to reload, or reports 1 to the adapter's callback.
 */
package com.tortemex.discovery.adapter;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.sync.DownloadDao;

class DownloadActionClickListener implements View.OnClickListener {
    final int audioId;
    final ListenDynamicAdapter owner;

    DownloadActionClickListener(ListenDynamicAdapter adapter, int audioId) {
        this.owner = adapter;
        this.audioId = audioId;
    }

    @Override
    public void onClick(View v) {
        // 若列表发生改变，则先判断是否还存在下载任务
        if (!DownloadDao.hasActiveDownload(audioId)) {
            return;
        }

        // Only the latest record for the id is consulted. A null result ends the tap with no
        // effect.
        DownloadAudio audio = DownloadDao.getLatestAudioByAudioId(audioId);
        if (audio != null) {
            int type = DownloadManager.getInstance().getStateCode(audio.status);
            // State codes 4 and 2 start again and 0 starts. The reload broadcast follows only
            // these two cases, so the list redraws.
            if (type == 4 || type == 2) {
                DownloadManager.startDownload(FMApplication.getInstance(), audio._id);
                // 发送广播，刷新列表控件
                FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
            } else if (type == 0) {
                DownloadManager.startDownload(FMApplication.getInstance(), audio._id);
                // 发送广播，刷新列表控件
                FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
            } else if (owner.mode == 0 && owner.callback != null) {
                // Any other state code reaches the callback only when the adapter's mode is 0 and
                // a callback is set. Otherwise the tap does nothing.
                owner.callback.onResult(1);
            }
        }
    }
}
