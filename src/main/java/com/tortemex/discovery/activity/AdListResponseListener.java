package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.util.ArrayList;

/**
 * 广告列表响应监听器
 */
class AdListResponseListener implements Response.Listener {
    /**
     * The activity.
     */
    final BaseActivity activity;
    /**
     * The image.
     */
    final ImageView image;
    /**
     * The background image.
     */
    final ImageView backgroundImage;

    /**
     * Instantiates a new ad list response listener.
     *
     * @param activity        the activity
     * @param image           the image
     * @param backgroundImage the background image
     */
    AdListResponseListener(BaseActivity activity, ImageView image, ImageView backgroundImage) {
        this.activity = activity;
        this.image = image;
        this.backgroundImage = backgroundImage;
    }


    /**
     * On response.
     *
     * @param o the o
     */
    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    /**
     * Handles the response.
     *
     * @param response the response
     */
    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            ArrayList<Advertisement> ads = JsonUtils.fromJsonList(response, new AdListTypeToken(this).getType());
            if (ads != null && ads.size() > 0) {
                BaseActivity.splashAd = ads.get(0);
                if (BaseActivity.splashAd != null) {
                    activity.bindAdView(BaseActivity.splashAd, image, backgroundImage);
                }
            }
        }
    }
}
