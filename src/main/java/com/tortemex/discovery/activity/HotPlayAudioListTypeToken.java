/*
 * Captures the generic type List<DemandAudio> for Gson, which cannot recover element types from a
 * plain List class at runtime because of erasure.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.List;

/**
 * The Class HotPlayAudioListTypeToken.
 */
class HotPlayAudioListTypeToken extends TypeToken<List<DemandAudio>> {
    
    private final HotPlayAudioListActivity activity;
    
    HotPlayAudioListTypeToken(HotPlayAudioListActivity activity) {
        this.activity = activity;
    }
    
}//end HotPlayAudioListTypeToken
