/*
 * Handles a tap on a playlist row's download icon and acts only on on-demand audio. Before the
 * download starts, the current program is attached to the audio. Then the download either starts
 * at once or waits for PlayListDownloadConfirmListener, depending on needMobileDownloadTip.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ToastUtils;

class PlayListDownloadClickListener implements View.OnClickListener {

    final Audio audio;

    final PlayListAdapter adapter;

    PlayListDownloadClickListener(PlayListAdapter adapter, Audio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        // Audio of any other type is ignored: no stats, no download and no refresh.
        if (audio instanceof DemandAudio) {
            StatReporter.onEvent("NP-listdownload");
            StatReporter.onEvent("Player_programListdownload_Click");
            DemandAudio demandAudio = (DemandAudio) audio;
            // The program is attached before the branch, so the audio passed to the confirm dialog
            // already carries it.
            demandAudio.setDownloadLogo(adapter.activity.program);

            // When the mobile-network tip is needed, the download waits for
            // PlayListDownloadConfirmListener. Otherwise it starts right away.
            if (adapter.activity.needMobileDownloadTip()) {
                adapter.activity.showDownloadDialog(new PlayListDownloadConfirmListener(this, demandAudio));
            } else {
                // Order is " asc" when getIsYss() is 1, else " desc". The leading space is part of
                // the value passed to startDownload. PlayListDownloadConfirmListener uses the same rule.
                String sort = " desc";
                if (adapter.activity.program != null && adapter.activity.program.getIsYss() == 1) {
                    sort = " asc";
                } else {
                    sort = " desc";
                }
                boolean res = DownloadManager.addDownload(adapter.activity, demandAudio, sort);
                // When addDownload returns false, there is no toast and the activity's download
                // button is not updated.
                if (res) {
                    ToastUtils.showToastResource(FMApplication.getInstance(),
                            R.string.downloading_tip);
                    adapter.activity.updateDownloadButton(audio);
                }
            }
            // The list is refreshed in both branches. In the dialog branch this happens before the
            // user confirms, so the icon keeps its old state until later.
            adapter.notifyDataSetChanged();
        }
    }
}
