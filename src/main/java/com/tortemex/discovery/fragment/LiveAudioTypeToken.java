/*
 * Gson TypeToken subclass for ArrayList<LiveAudio>, bound to a LiveListFragment, used to parse
 * live audio JSON into a typed list.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.LiveAudio;

import java.util.ArrayList;

class LiveAudioTypeToken extends TypeToken<ArrayList<LiveAudio>>
{
    final LiveListFragment fragment;

    LiveAudioTypeToken(LiveListFragment liveListFragment)
    {
        fragment = liveListFragment;
    }
}
