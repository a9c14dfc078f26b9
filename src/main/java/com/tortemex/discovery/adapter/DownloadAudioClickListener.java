/*
 * Download control for one DownloadAudio captured when the listener was built. Depending on its
 * state code, it either starts the download and broadcasts a list reload, or hands 1 to the
 * adapter's callback.
 */
package com.tortemex.discovery.adapter;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadAudio;

class DownloadAudioClickListener implements View.OnClickListener {
    final DownloadAudio audio;
    final ListenDynamicAdapter owner;

    DownloadAudioClickListener(ListenDynamicAdapter adapter, DownloadAudio audio) {
        this.owner = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        // Despite its name, status holds the state code: 4 or 2 starts again, 0 starts.
        int status = DownloadManager.getInstance().getStateCode(audio.status);
        // The code is derived at click time from the status field of that captured object, so it
        // reflects whatever that object holds at that moment.
        if (status == 4 || status == 2) {
            DownloadManager.startDownload(FMApplication.getInstance(), audio._id);
            // 发送广播，刷新列表控件
            FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
        } else if (status == 0) {
            DownloadManager.startDownload(FMApplication.getInstance(), audio._id);
            // 发送广播，刷新列表控件
            FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
        } else if (owner.mode == 0 && owner.callback != null) {
            // Other codes reach the callback only when mode is 0 and a callback is set.
            owner.callback.onResult(1);
        }
    }
}
