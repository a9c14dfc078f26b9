/*
 * Routes download broadcasts to the download screen's fragments. "update_finish" reloads both
 * lists, "update_total" and "update_progress" update one downloading item by id, "update" reloads
 * the downloading list, and "update_delete" reloads the downloaded list. Each fragment is checked
 * for null first.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStatusReceiver extends BroadcastReceiver {

    final DownloadActivity activity;

    DownloadStatusReceiver(DownloadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The id is -1 when the extra is absent; it stays 0 if reading it throws.
        long id = 0;
        try {
            id = intent.getLongExtra("_id", -1);
        } catch (Exception e) {
        }

        if (action.equals("update_finish")) {
            if(activity.downloadedFragment != null) {
                activity.downloadedFragment.loadPrograms();
            }

            if(activity.downloadingFragment != null) {
                activity.downloadingFragment.loadAudios();
            }

        } else if (action.equals("update_total")) {
            if(activity.downloadingFragment != null) {
                activity.downloadingFragment.updateAudio(id);
            }

        } else if (action.equals("update_progress")) {
            if(activity.downloadingFragment != null) {
                activity.downloadingFragment.updateAudio(id);
            }

        } else if (action.equals("update")) {
            if(activity.downloadingFragment != null) {
                activity.downloadingFragment.loadAudios();
            }

        } else if (action.equals("update_delete")) {
            if(activity.downloadedFragment != null) {
                activity.downloadedFragment.loadPrograms();
            }

        }
    }
}
