/*
 * Subclass that captures the generic type ArrayList<DemandAudio>, so MyAudioPageResponseListener
 * can pass it to JsonUtils.fromJsonList for parsing.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class DemandAudioListTypeToken extends TypeToken<ArrayList<DemandAudio>> {
    final MyAudioPageResponseListener outer;

    DemandAudioListTypeToken(MyAudioPageResponseListener outer) {
        this.outer = outer;
    }
}
