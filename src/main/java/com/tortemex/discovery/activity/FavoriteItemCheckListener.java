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

    /**
     * Reads the box's state as it stands when the click arrives. The contains checks keep the
     * selection free of duplicates and update the count only on a real change.
     */
    @Override
    public void onClick(View view) {
        CustomCheckBox checkBox = (CustomCheckBox) view;
        if (checkBox.isChecked()) {
            if (!adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.add(audio);
                adapter.activity.updateSelectedCount(adapter.activity.selectedAudios.size());
            }
            // When getAnchorView() returns true, edit mode is left right after the addition.
            if (adapter.activity.getAnchorView()) {
                adapter.activity.exitEditMode();
            }
        } else {
            if (adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.remove(audio);
                adapter.activity.updateSelectedCount(adapter.activity.selectedAudios.size());
            }
        }
    }
}
