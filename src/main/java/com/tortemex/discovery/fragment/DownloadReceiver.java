/*
 * Broadcast receiver that pushes download events into the ListenDynamicFragment's adapter and
 * redraws the list. A finished download with status 200 passes the item id to
 * setPendingDownloadId. A progress event records current_bytes for that id. Both steps are skipped
 * while the fragment has no adapter.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver
{
    final ListenDynamicFragment fragment;

    DownloadReceiver(ListenDynamicFragment listenDynamicFragment)
    {
        fragment = listenDynamicFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any exception is swallowed, including the one a broadcast with a null action raises, and
        // the adapter is left as it was.
        try
        {
            String action = intent.getAction();
            // -1 is the fallback when an extra is absent, so a broadcast without a status never
            // passes the 200 check.
            long fid = intent.getLongExtra("_id", -1);
            int status = intent.getIntExtra("status", -1);
            if (action.equals("update_finish") && status == 200)
            {
                if (fragment.adapter != null)
                {
                    fragment.adapter.setPendingDownloadId(fid);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (action.equals("update_progress") && fragment.adapter != null)
            {
                fragment.adapter.updateCurrentProgress(fid, intent.getLongExtra("current_bytes", 0));
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e)
        {
        }
    }
}
