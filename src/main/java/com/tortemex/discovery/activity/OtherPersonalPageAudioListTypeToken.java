/*
 * Gson type token capturing ArrayList<DemandAudio>, so OtherPersonalPageResourceListener can
 * deserialize the listResource array despite generic erasure.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class OtherPersonalPageAudioListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<DemandAudio>> {
    final OtherPersonalPageResourceListener outer;

    OtherPersonalPageAudioListTypeToken(OtherPersonalPageResourceListener listener) {
        this.outer = listener;
    }
}
