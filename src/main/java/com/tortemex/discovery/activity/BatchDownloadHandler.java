/*
 * Turns messages 1 and 2 from the batch download listeners into list refreshes on a
 * BatchDownloadActivity reached through getReferent; when that returns null, the message is
 * dropped.
 */
package com.tortemex.discovery.activity;

import android.os.Message;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class BatchDownloadHandler extends WeakReferenceHandler<BatchDownloadActivity> {

    /**
     * Instantiates a new batch download handler.
     *
     * @param activity the activity
     */
    public BatchDownloadHandler(BatchDownloadActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BatchDownloadActivity activity = getReferent();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.getActivePlayList();
                    break;
                case 2:
                    if (activity.requestType
                            .equals("more")) {
                        // When a "more" request fails, the page counter is stepped back, so the
                        // next paging attempt asks for the same page again.
                        activity.page--;
                    }
                    activity.getActivePlayList();
                    break;
                default:
                    break;
            }

        }
    }

}
