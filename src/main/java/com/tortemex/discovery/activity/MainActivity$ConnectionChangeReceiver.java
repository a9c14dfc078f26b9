/*
 * Keeps queued downloads in step with the network. On each broadcast it reads the downloadable
 * audios from DownloadDao, collects their `_id` values into an array, and hands that array to
 * DownloadManager. The downloads are started on Wi-Fi and paused otherwise.
 * MainActivity.bindPlayService registers this receiver for CONNECTIVITY_ACTION.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.toolbox.NetworkUtils;

import java.util.ArrayList;

public class MainActivity$ConnectionChangeReceiver extends BroadcastReceiver {

    final MainActivity activity;

    public MainActivity$ConnectionChangeReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ArrayList<DownloadAudio> downloadAudios = DownloadDao.getDownloadableAudios(0);
        // Called before startDownloads or pauseDownloads is used with this context.
        DownloadManager.init(context);
        // The array has the same length as the list, so an empty list yields an empty array that
        // is still passed on.
        long[] ids = new long[downloadAudios.size()];
        for (int i = 0; i < downloadAudios.size(); i++) {
            ids[i] = downloadAudios.get(i)._id;
        }

        // Any state other than WIFI pauses the downloads, including mobile data and no connection.
        if (NetworkUtils.getNetworkState().equals(NetworkUtils.NetworkState.WIFI)) {
            DownloadManager.startDownloads(context, ids);
        } else {
            DownloadManager.pauseDownloads(context, ids);
        }

    }
}
