/*
 * Captures ArrayList<Advertisement> as a runtime Type for AdResponseListener's Gson parsing; the
 * outer field is only stored.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Advertisement;

import java.util.ArrayList;

class AdListTypeToken extends TypeToken<ArrayList<Advertisement>>
{

    final AdResponseListener outer;

    AdListTypeToken(AdResponseListener adresponselistener)
    {
        outer = adresponselistener;
    }
}
