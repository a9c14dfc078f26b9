/*
 * Gson type token that captures List<DemandAudio> so the hot-play listener can parse its JSON
 * array into typed audios; the listener field is not read.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.List;

class HotplayAudioListTypeToken extends TypeToken<List<DemandAudio>> {
        final HotplayLoadResponseListener listener;

        HotplayAudioListTypeToken(HotplayLoadResponseListener listener) {
            super();
            this.listener = listener;
        }
    }
