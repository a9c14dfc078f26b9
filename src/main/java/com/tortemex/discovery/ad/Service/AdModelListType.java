/*
 * Gson type token that captures List<AdModel> so a JSON array of ads can be parsed into typed
 * models.
 */
package com.tortemex.discovery.ad.Service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.ad.Model.AdModel;

import java.util.List;

class AdModelListType extends TypeToken<List<AdModel>> {

    final AdService adService;

    AdModelListType(AdService adService) {
        this.adService = adService;
    }
}
