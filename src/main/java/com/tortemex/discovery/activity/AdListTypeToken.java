package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Advertisement;

import java.util.ArrayList;

/**
 * 广告列表类型
 */
class AdListTypeToken extends TypeToken<ArrayList<Advertisement>> {
    /**
     * The parent.
     */
    final AdListResponseListener parent;

    /**
     * Instantiates a new ad list type token.
     *
     * @param parent the parent
     */
    AdListTypeToken(AdListResponseListener parent) {
        this.parent = parent;
    }
}
