package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.JsonUtils;

/**
 * 广告响应监听器
 */
class AdvertisementResponseListener implements Response.Listener {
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
     * Instantiates a new advertisement response listener.
     *
     * @param activity        the activity
     * @param image           the image
     * @param backgroundImage the background image
     */
    AdvertisementResponseListener(BaseActivity activity, ImageView image, ImageView backgroundImage) {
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
            BaseActivity.splashAd = JsonUtils.fromJson(response, Advertisement.class);
            if (BaseActivity.splashAd != null) {
                try {
                    // 需要更多广告时，请求播放器广告
                    if (BaseActivity.splashAd.getAdMaterials().get(0).getNeedMoreAd() == 1) {
                        activity.requestPlayerAd(image, backgroundImage);
                    } else {
                        activity.bindAdView(BaseActivity.splashAd, image, backgroundImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
