/*
 * Keeps the activity's selectedAudios in step with one row's check box, whose state is read after
 * the click has toggled it. Checking adds the audio once and refreshes the count text; unchecking
 * removes it and refreshes the count.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.view.CustomCheckBox;

class ListenHistoryCheckListener implements View.OnClickListener {
    final ListenHistoryAdapter adapter;
    final DemandAudio audio;

    ListenHistoryCheckListener(ListenHistoryAdapter listenHistoryAdapter,
                               DemandAudio audio) {
        this.adapter=listenHistoryAdapter;
        this.audio = audio;
    }

    public void onClick(View v) {
        CustomCheckBox checkBox = (CustomCheckBox) v;
        if (checkBox.isChecked()) {
            // The contains check keeps the same audio from being added twice.
            if (!adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.add(audio);
                adapter.activity.setCountText(adapter.activity.selectedAudios.size());
            }
            // After a check, onPlayPaused runs only when bindViews returns true; unchecking calls
            // neither.
            if (adapter.activity.bindViews()) {
                adapter.activity.onPlayPaused();
            }
        } else if (adapter.activity.selectedAudios.contains(audio)) {
            adapter.activity.selectedAudios.remove(audio);
            adapter.activity.setCountText(adapter.activity.selectedAudios.size());
        }

    }
}
