/*
 * Starts playback of one on-demand program from a Volley string response. handlePlayResponse
 * decodes the envelope and turns its data into a DemandAudio. It builds a fresh playRecord on the
 * activity and hands a one-item PlayList to AudioPlayController. Whenever closeWhenDone is true,
 * bindPlayService is called on every path, success or failure.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.util.ArrayList;

class PlayDemandResponseListener implements Response.Listener {
    final PlayerActivity activity;
    final boolean closeWhenDone;

    PlayDemandResponseListener(PlayerActivity activity, boolean closeWhenDone) {
        this.activity = activity;
        this.closeWhenDone = closeWhenDone;
    }

    public void handlePlayResponse(String text) {
        FMHttpResponse response;
        if(TextUtils.isEmpty(text)) {
            if(this.closeWhenDone) {
                this.activity.bindPlayService();
            }
        } else if((response = ApiRequests.parseResponse(text)) != null && response.getCode() == 0 && response.getData() != null) {
            DemandAudio audio;
            if((audio = JsonUtils.fromJson(response.getData().toString(), DemandAudio.class)) != null) {
                // Activity state is set before the play request is made.
                this.activity.pendingLoad = true;
                this.activity.playRecord = new RecordV();
                this.activity.playRecord.setPtype("ra");
                this.activity.playRecord.setType("other");
                this.activity.playRecord.setVid1("other");
                this.activity.playRecord.setVid2("outplay");
                // vid3 holds the program id as a string; for example, programId 42 becomes "42".
                this.activity.playRecord.setVid3("" + audio.getProgramId());
                ArrayList<Audio> audios = new ArrayList<>(1);
                audios.add(audio);
                // The one-element list is handed to AudioPlayController together with the record
                // built above.
                AudioPlayController.bindAndPlayRecord(new PlayList(1, audios, 0), this.activity.playRecord);
                // On the success path, binding comes after the play request.
                if(this.closeWhenDone) {
                    this.activity.bindPlayService();
                }
            } else if(this.closeWhenDone) {
                this.activity.bindPlayService();
            }
        } else if(this.closeWhenDone) {
            this.activity.bindPlayService();
        }

    }

    @Override
    public void onResponse(Object response) {
        this.handlePlayResponse((String)response);
    }
}
