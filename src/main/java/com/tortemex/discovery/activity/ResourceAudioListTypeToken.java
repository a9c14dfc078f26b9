/*
 * Gson type token for ArrayList<DemandAudio>, used by the resource listener to parse its
 * resourceList array; the stored listener is not read.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class ResourceAudioListTypeToken extends TypeToken<ArrayList<DemandAudio>> {
        final ResourceListResponseListener listener;

        ResourceAudioListTypeToken(ResourceListResponseListener listener) {
            super();
            this.listener = listener;
        }
    }
