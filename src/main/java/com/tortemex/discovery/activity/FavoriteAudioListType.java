package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

/**
 * TypeToken subclass so Gson can see the full generic list type at runtime.
 */
class FavoriteAudioListType extends TypeToken<ArrayList<DemandAudio>> {

    final FavoriteActivity activity;

    FavoriteAudioListType(FavoriteActivity activity) {
        this.activity = activity;
    }
}
