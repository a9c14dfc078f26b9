/*
 * Gson type token for ArrayList<LiveAudio>. It gives the deserializer the element type that
 * erasure would otherwise lose for live-station lists.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.LiveAudio;

import java.util.ArrayList;

class LiveAudioListToken extends TypeToken<ArrayList<LiveAudio>> {

    final LiveListActivity activity;

    LiveAudioListToken(com.tortemex.discovery.activity.LiveListActivity activity) {
        super();
        this.activity = activity;
    }           
}
