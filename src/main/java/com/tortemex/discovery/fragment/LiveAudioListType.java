/*
 * Gson TypeToken subclass giving ArrayList<LiveAudio>, which LiveListResponseListener uses to
 * parse the list field of a live response.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.LiveAudio;

import java.util.ArrayList;

class LiveAudioListType extends TypeToken<ArrayList<LiveAudio>>
{
    final LiveListResponseListener listener;

    LiveAudioListType(LiveListResponseListener liveListResponseListener)
    {
        listener = liveListResponseListener;
    }
}
