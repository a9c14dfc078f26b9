/*
 * Gives BannerResponseListener the runtime type ArrayList<BannerData> for Gson list parsing; the
 * stored outer reference is never read.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.BannerData;

import java.util.ArrayList;

class BannerListTypeToken extends TypeToken<ArrayList<BannerData>>
{

    final BannerResponseListener outer;

    BannerListTypeToken(BannerResponseListener bannerresponselistener)
    {
        outer = bannerresponselistener;
    }
}
