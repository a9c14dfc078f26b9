/*
 * Handles the resource-list reply for the audio whose id was captured when the request was made.
 * After stopping the loading indicator, it reads resourceList from a successful object response.
 * An empty result, or a single item that is the current audio itself, marks the list as having
 * nothing more to load. Otherwise the player's play list is replaced by the returned audios and
 * the view is refreshed.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ResourceListResponseListener implements Response.Listener<String> {
        final PlayerActivity activity;
        final String currentAudioId;

        ResourceListResponseListener(PlayerActivity activity, String currentAudioId) {
            this.activity = activity;
            // Kept as a string and compared with String.valueOf of each audio id; for example,
            // "42" matches an audio whose getId() gives 42.
            this.currentAudioId = currentAudioId;
        }

        public void handleResourceResponse(String responseString) {
            this.activity.playListView.finishLoading();
            // Unlike the other page handlers, the string is not checked for emptiness before
            // parsing.
            FMHttpResponse response = ApiRequests.parseResponse(responseString);
            if (response != null && ApiRequests.isSuccessCode(response.getCode())) {
                JsonElement data = response.getData();
                if (data != null && !data.isJsonNull() && !data.isJsonPrimitive() && data.isJsonObject()) {
                    JsonObject dataObject = data.getAsJsonObject();
                    JsonElement resourceList = dataObject.get("resourceList");
                    // Any non-null, non-primitive element, array or object, is handed to the
                    // parser.
                    if (resourceList != null && !resourceList.isJsonNull() && !resourceList.isJsonPrimitive()) {
                        Type type = (new ResourceAudioListTypeToken(this)).getType();
                        ArrayList audios = JsonUtils.fromJsonList(resourceList.toString(), type);
                        if (audios == null || audios.size() <= 0) {
                            // A null or empty parse ends paging and leaves the current play list
                            // as it is.
                            this.activity.playListView.setNoMoreToLoad();
                            return;
                        }

                        // only the current audio came back: nothing more to load
                        if (audios.size() == 1 && this.currentAudioId.equals(String.valueOf(((DemandAudio)audios.get(0)).getId()))) {
                            this.activity.playListView.setNoMoreToLoad();
                            return;
                        }

                        ArrayList playAudios = new ArrayList();
                        playAudios.addAll(audios);
                        // Index 0 is passed here, and the captured id goes to rePlacePlayList
                        // separately.
                        PlayList playList = new PlayList(1, playAudios, 0);
                        FMMediaPlayer player = this.activity.getPlayer();
                        if (player != null) {
                            // With no player, the list is neither replaced nor refreshed.
                            player.rePlacePlayList(playList, this.currentAudioId);
                            this.activity.refreshPlayList();
                        }
                    }

                }
            }
        }

        @Override
        public void onResponse(String response) {
            handleResourceResponse(response);
        }
    }
