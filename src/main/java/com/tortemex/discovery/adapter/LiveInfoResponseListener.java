/*
 * Handles the string response of a live-station info request for one LiveAudio shown in an
 * AudioPlayerView. It parses the wrapper response and converts its data into a LiveResponse. If
 * the returned station id matches the shown audio, it stores the now and next program names on the
 * audio and writes them into the two text views. It also shows the owner's hint view, with a blink
 * and a click handler, when the station has an Android TV URL, and hides it otherwise. Responses
 * that fail to parse, carry a non-success code or have no data change nothing.
 */
package com.tortemex.discovery.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.LiveEpg;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.LiveResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

class LiveInfoResponseListener implements Response.Listener<String> {

    final AudioPlayerView owner;
    final LiveAudio audio;
    final TextView nowText;
    final TextView nextText;

    LiveInfoResponseListener(AudioPlayerView owner, LiveAudio audio,
                             TextView nowText, TextView nextText) {
        this.owner = owner;
        this.audio = audio;
        this.nowText = nowText;
        this.nextText = nextText;
    }

    @Override
    public void onResponse(String result) {
        FMHttpResponse response = ApiRequests
                .parseResponse(result);
        if (response != null
                && ApiRequests.isSuccessCode(response.getCode()) && response.getData() != null) {
            // The data object is turned back into JSON text with toString and parsed again into a
            // LiveResponse.
            LiveResponse liveResponse = JsonUtils.fromJson(
                    response.getData().toString(),
                    LiveResponse.class);
            if (liveResponse != null) {
                LiveAudio tempAudio = liveResponse
                        .getTvinfo();
                // The id check drops replies for other stations; for example, a reply for station
                // 12 while this audio is 15 changes nothing.
                if (tempAudio.getId() == audio.getId()) {
                    LiveEpg epg = liveResponse.getTvepg();
                    audio.setNowEpg(epg.getNowEpg());
                    audio.setNextEpg(epg.getNextEpg());
                    // A missing program name is formatted as an empty string rather than as null.
                    nowText.setText(FMApplication
                            .getInstance()
                            .getString(
                                    R.string.live_show_playing,
                                    TextUtils.isEmpty(audio
                                            .getNowEpg()) ? ""
                                            : audio.getNowEpg()));
                    nextText.setText(FMApplication
                            .getInstance()
                            .getString(
                                    R.string.live_show_will_play,
                                    TextUtils.isEmpty(audio
                                            .getNextEpg()) ? ""
                                            : audio.getNextEpg()));
                    if (!TextUtils.isEmpty(tempAudio
                            .getAndroidtvurl())) {

                        owner.hintView.setVisibility(View.VISIBLE);
                        owner.blinkHint();
                        // The click listener gets this response listener and the station returned
                        // by the server, not the stored audio.
                        owner.hintView
                                .setOnClickListener(new LiveIconClickListener(
                                        this, tempAudio));
                    } else {
                        owner.hintView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
