/*
 * Gson TypeToken subclass for ArrayList<LiveEpg>, which LiveEpgResponseListener uses to parse the
 * tvepg array of an EPG response.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.LiveEpg;

import java.util.ArrayList;

class LiveEpgListType extends TypeToken<ArrayList<LiveEpg>>
{
    final LiveEpgResponseListener listener;

    LiveEpgListType(LiveEpgResponseListener liveEpgResponseListener)
    {
        listener = liveEpgResponseListener;
    }
}
