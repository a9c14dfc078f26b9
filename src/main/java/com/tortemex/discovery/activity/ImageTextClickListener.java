/*
 * Opens the image-and-text page for the current program, passing the captured Twy entity and the
 * activity's playRecord. It acts only when the current audio is a DemandAudio; a null or other
 * kind of audio is ignored.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.Twy;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AccountUtils;

class ImageTextClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    final Twy.DataEntity entity;

    ImageTextClickListener(PlayerActivity activity, Twy.DataEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Audio audio;
        if((audio = this.activity.getCurrentAudio()) != null && audio instanceof DemandAudio) {
            StatReporter.reportEvent("NP_tuwen", "播放器页面");
            // When scene transitions are supported, the shared-element variant animates from
            // coverImage and needs an image URL; otherwise the plain open is used.
            if(AccountUtils.supportsSceneTransition()) {
                String imageUrl;
                // Prefers the getImg370_370 value and falls back to getImg640_640 when that is
                // null or empty; the fallback itself is not checked.
                if(TextUtils.isEmpty(imageUrl = ((DemandAudio)audio).getImg370_370())) {
                    imageUrl = ((DemandAudio)audio).getImg640_640();
                }

                ImageTextAndAudioActivity.openWithTransition(this.activity, this.entity, false, (DemandAudio)audio, this.activity.playRecord, this.activity.coverImage, imageUrl);
            } else {
                ImageTextAndAudioActivity.open(this.activity, this.entity, (DemandAudio)audio, this.activity.playRecord);
            }
        }

    }
}
