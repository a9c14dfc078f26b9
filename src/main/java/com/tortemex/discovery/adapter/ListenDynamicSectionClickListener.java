/*
 * Forwards a tap on a section's download control to the adapter's onDownloadClick. It passes the
 * item, the section title and the audio list exactly as they were captured when the listener was
 * built.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.ListenDynamicItem;

import java.util.List;

class ListenDynamicSectionClickListener implements View.OnClickListener {
    final ListenDynamicItem item;
    final String sectionTitle;
    final List audios;
    final ListenDynamicAdapter owner;

    ListenDynamicSectionClickListener(ListenDynamicAdapter adapter, ListenDynamicItem item, String sectionTitle, List audios) {
        this.owner = adapter;
        this.item = item;
        this.sectionTitle = sectionTitle;
        this.audios = audios;
    }

    @Override
    public void onClick(View v) {
        owner.onDownloadClick(item, sectionTitle, audios);
    }
}
