/*
 * Click listener for one download row's checkbox: copies its checked state into the fragment's
 * selectedAudios, then asks the fragment to refresh its selection state and reports the new
 * selection size.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.view.CustomCheckBox;

class ItemCheckListener implements View.OnClickListener {
    final DownloadingAdapter adapter;
    final DownloadAudio audio;

    ItemCheckListener(DownloadingAdapter adapter,DownloadAudio audio) {
        this.adapter=adapter;
        this.audio= audio;
    }

    @Override
    public void onClick(View v) {
        if(((CustomCheckBox)v).isChecked()){
            // The contains checks keep each audio in the list at most once.
            if(!adapter.fragment.selectedAudios.contains(audio)){
                adapter.fragment.selectedAudios.add(audio);
            }
        }else{
            if(adapter.fragment.selectedAudios.contains(audio)){
                adapter.fragment.selectedAudios.remove(audio);
            }
        }
        adapter.fragment.refreshSelectionState();
        adapter.fragment.notifyActivityCount(adapter.fragment.selectedAudios.size());
    }
}
