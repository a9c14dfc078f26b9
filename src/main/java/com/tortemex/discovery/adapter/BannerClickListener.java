/*
 * Click handler for a HomeCardAdapter banner: it reports two events and opens the edit screen from
 * the adapter's fragment. When built with markRead, it first clears the card_new preference and
 * refreshes the list.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

class BannerClickListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final boolean markRead;

    BannerClickListener(HomeCardAdapter adapter, boolean markRead) {
        this.adapter = adapter;
        this.markRead = markRead;
    }

    @Override
    public void onClick(View v) {
        // Instances built with markRead false leave the stored card_new flag unchanged.
        if (markRead) {
            PrefsManager.getInstance().putBoolean("card_new", false);
            // The refresh lets rows re-bind against the cleared flag.
            adapter.notifyDataSetChanged();
        }
        StatReporter.onEvent("Home_manage_Click");
        StatReporter.onEvent("H_suggest_banner");
        ActivityLauncher.openEdit(adapter.fragment);
    }
}
