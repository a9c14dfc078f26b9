/*
 * Handles one page of recommended audios for the play list. Code 0 with non-null data is parsed
 * into a RecommendCard. A non-empty card list updates the total, page and size counters on the
 * play record. Each card element is parsed into a DemandAudio, with unparseable ones skipped, and
 * the player's play list is replaced by the parsed audios, keyed to the current audio's id.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.LoadMoreRecommendAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecommendCard;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

class RecommendLoadResponseListener implements Response.Listener<String> {
        final LoadMoreRecommendAudio loadMoreAudio;
        final PlayerActivity activity;

        RecommendLoadResponseListener(PlayerActivity activity, LoadMoreRecommendAudio loadMoreAudio) {
            this.activity = activity;
            this.loadMoreAudio = loadMoreAudio;
        }

        @Override
        public void onResponse(String response) {
            handleRecommendResponse(response);
        }

        public void handleRecommendResponse(String responseString) {
            // Stops the loading indicator before any check, so every reply ends the load.
            activity.playListView.finishLoading();
            if (!TextUtils.isEmpty(responseString)) {
                FMHttpResponse response = ApiRequests.parseResponse(responseString);
                // Unlike the hot-play handler, this checks for code 0 exactly rather than calling
                // isSuccessCode.
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    JsonElement data = response.getData();
                    RecommendCard card = JsonUtils.fromJson(data.toString(), RecommendCard.class);
                    if (card != null && card.cardList != null && card.cardList.size() > 0) {
                        this.loadMoreAudio.setTotal(card.cardListCount);
                        this.loadMoreAudio.setNextPage(this.loadMoreAudio.getNextPage() + 1);
                        // The counters grow by the number of cards, not the number parsed: 10
                        // cards with 2 failing still add 10 to currentSize.
                        this.loadMoreAudio.setCurrentSize(this.loadMoreAudio.getCurrentSize() + card.cardList.size());
                        this.activity.playRecord.setmLoadMoreRecommendAudio(this.loadMoreAudio);
                        ArrayList audios = new ArrayList(card.cardList.size());
                        Iterator iterator = card.cardList.iterator();

                        while (iterator.hasNext()) {
                            JsonElement element = (JsonElement) iterator.next();
                            DemandAudio demandAudio = JsonUtils.fromJson(element.toString(), DemandAudio.class);
                            if (demandAudio != null) {
                                audios.add(demandAudio);
                            }
                        }

                        // The play list is replaced only if at least one card parsed; the counters
                        // above have already moved either way.
                        if (audios.size() > 0) {
                            ArrayList playAudios = new ArrayList();
                            playAudios.addAll(audios);
                            Audio playAudio = this.activity.getPlayList2().getPlayAudio();
                            // indexOf gives -1 when the playing audio is not in this page.
                            PlayList playList = new PlayList(1, playAudios, playAudios.indexOf(playAudio));
                            FMMediaPlayer player = this.activity.getPlayer();
                            if (player != null) {
                                // Without a player, nothing is replaced or refreshed.
                                player.rePlacePlayList(playList, String.valueOf(playAudio.getId()));
                                this.activity.refreshPlayList();
                            }
                        }
                    }

                }
            }
        }
    }
