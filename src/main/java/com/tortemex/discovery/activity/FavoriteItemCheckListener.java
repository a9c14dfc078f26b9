/*
 * Keeps the activity's selectedAudios list and count label in step with one row's checkbox. The
 * checkbox's checked state, read at click time, decides whether the row's audio is added or
 * removed.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.view.CustomCheckBox;

class FavoriteItemCheckListener implements View.OnClickListener {

    final FavoriteAudioAdapter adapter;
    final DemandAudio audio;

    FavoriteItemCheckListener(FavoriteAudioAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View view) {
        CustomCheckBox checkBox = (CustomCheckBox) view;
        if (checkBox.isChecked()) {
            // The contains checks make repeated clicks idempotent: an audio is never added twice,
            // and the count text changes only when the list really changes.
            if (!adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.add(audio);
                adapter.activity.setCountText(adapter.activity.selectedAudios.size());
            }
            // Once every favourite is checked, this is select-all (as ListenHistoryCheckListener does).
            if (adapter.activity.isAllSelected()) {
                adapter.activity.onPlayPaused();
            }
        } else {
            if (adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.remove(audio);
                adapter.activity.setCountText(adapter.activity.selectedAudios.size());
            }
        }
    }
}
