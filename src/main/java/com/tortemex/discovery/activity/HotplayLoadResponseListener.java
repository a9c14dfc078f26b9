/*
 * Handles one page of hot-play audios for the player's play list. Only a success code with a JSON
 * object in data is used: "count" sets the total, and "list" is parsed into DemandAudio items. A
 * non-empty page advances the paging counters, stores them on the play record, and replaces the
 * player's play list with this page, keyed to the current audio's id, then refreshes the list
 * view. Every reply, even an empty or failed one, first stops the loading indicator.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.LoadMoreHotplayAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class HotplayLoadResponseListener implements Response.Listener<String> {
        final LoadMoreHotplayAudio loadMoreAudio;
        final PlayerActivity activity;

        HotplayLoadResponseListener(PlayerActivity activity, LoadMoreHotplayAudio loadMoreAudio) {
            this.activity = activity;
            this.loadMoreAudio = loadMoreAudio;
        }

        @Override
        public void onResponse(String response) {
            handleHotplayResponse(response);
        }

        public void handleHotplayResponse(String responseString) {
            // Called before any check, so the loading indicator also stops for each reply the
            // checks below reject.
            activity.playListView.finishLoading();
            if (!TextUtils.isEmpty(responseString)) {
                FMHttpResponse response = ApiRequests.parseResponse(responseString);
                if (response != null && ApiRequests.isSuccessCode(response.getCode())) {
                    JsonElement data = response.getData();
                    if (data != null && !data.isJsonNull() && data.isJsonObject()) {
                        JsonObject dataObject = data.getAsJsonObject();
                        if (dataObject != null) {
                            JsonElement count = dataObject.get("count");
                            if (count != null && !count.isJsonNull()) {
                                // The total is stored even when the list turns out empty, so it
                                // can change without the page advancing.
                                this.loadMoreAudio.setTotalCount(count.getAsInt());
                            }

                            JsonElement listElement = dataObject.get("list");
                            if (listElement != null && !listElement.isJsonNull() && listElement.isJsonArray()) {
                                JsonArray listArray = listElement.getAsJsonArray();
                                if (listArray != null) {
                                    Type type = (new HotplayAudioListTypeToken(this)).getType();
                                    List audios = JsonUtils.fromJsonList(listArray.toString(), type);
                                    if (audios != null && audios.size() > 0) {
                                        // Example: nextPage 2 and currentSize 20 with a page of 10
                                        // audios become nextPage 3 and currentSize 30.
                                        this.loadMoreAudio.setNextPage(this.loadMoreAudio.getNextPage() + 1);
                                        this.loadMoreAudio.setCurrentSize(this.loadMoreAudio.getCurrentSize() + audios.size());
                                        // The play record is given the advanced counters before
                                        // the player list is swapped.
                                        this.activity.playRecord.setmLoadMoreHotplayAudio(this.loadMoreAudio);
                                        ArrayList playAudios = new ArrayList();
                                        playAudios.addAll(audios);
                                        Audio playAudio = this.activity.getPlayList2().getPlayAudio();
                                        // The new list holds only this page with play type 1;
                                        // indexOf gives -1 when the playing audio is not among the
                                        // page's items.
                                        PlayList playList = new PlayList(1, playAudios, playAudios.indexOf(playAudio));
                                        FMMediaPlayer player = this.activity.getPlayer();
                                        if (player != null) {
                                            // The current audio id goes along as a string with the
                                            // new list. With no player, the page is counted, but
                                            // neither the list nor the view changes.
                                            player.rePlacePlayList(playList, String.valueOf(playAudio.getId()));
                                            this.activity.refreshPlayList();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }
