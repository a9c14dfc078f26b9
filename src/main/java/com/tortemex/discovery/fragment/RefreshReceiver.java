/*
 * Broadcast receiver that reloads the ListenDynamicFragment's data by calling restartLoader2 on
 * every broadcast it receives, ignoring the intent's contents.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver
{
    final ListenDynamicFragment fragment;

    RefreshReceiver(ListenDynamicFragment listenDynamicFragment)
    {
        fragment = listenDynamicFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.restartLoader2();
    }
}
