/*
 * Restarts each download in the given list whose state code is 2 or 4. Entries in any other state
 * are left alone, and no reload broadcast is sent.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadAudio;

import java.util.List;

class DownloadAllClickListener implements View.OnClickListener {
    final List audios;
    final ListenDynamicAdapter owner;

    DownloadAllClickListener(ListenDynamicAdapter adapter, List audios) {
        this.owner = adapter;
        this.audios = audios;
    }

    @Override
    public void onClick(View v) {
        if (audios.size() > 0) {
            for (Object object : audios) {
                // The list is raw, so each element must be a DownloadAudio or this cast throws
                // ClassCastException.
                DownloadAudio audio = (DownloadAudio) object;
                int actionType = DownloadManager.getInstance().getStateCode(audio.status);
                switch (actionType) {
                    // Cases 2 and 4 do the same thing. There is no default, so codes such as 0 are
                    // skipped here, unlike the single-row listeners.
                    case 2:
                        DownloadManager.startDownload(FMApplication.getInstance(), audio._id);
                        break;
                    case 4:
                        DownloadManager.startDownload(FMApplication.getInstance(), audio._id);
                        break;
                }
            }
        }
    }
}
