/*
 * Captures ArrayList<Advertisement> as a runtime Type for AdListResponseListener's Gson parsing;
 * the outer field is only stored.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Advertisement;

import java.util.ArrayList;

class AdListTypeToken2 extends TypeToken<ArrayList<Advertisement>>
{

    final AdListResponseListener outer;

    AdListTypeToken2(AdListResponseListener adlistresponselistener)
    {
        outer = adlistresponselistener;
    }
}
