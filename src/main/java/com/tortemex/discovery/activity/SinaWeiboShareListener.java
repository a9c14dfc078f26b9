/*
 * Receives the body of a request whose data field holds an image URL. It then shares the text
 * given at construction, together with that image, to Sina Weibo through ShareSDK. An empty body,
 * a failed code, missing data or an empty URL each end without sharing.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.sync.WeiboShareListener;
import com.tortemex.discovery.toolbox.ApiRequests;

/**
 *
 * 新浪微博分享
 */
class SinaWeiboShareListener implements Response.Listener {
    /**
     * The activity.
     */
    final BaseActivity activity;
    /**
     * The text
     */
    final String text;

    /**
     * Instantiates a new sina weibo share listener.
     *
     * @param activity the activity
     * @param text     the text
     */
    SinaWeiboShareListener(BaseActivity activity, String text) {
        this.activity = activity;
        this.text=text;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    /**
     * Handle.
     *
     * @param response the response
     */
    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmResponse = ApiRequests.parseResponse(response);
            // Success is judged by ApiRequests.isSuccessCode, unlike the batch download listeners,
            // which compare the code with 0.
            if (fmResponse != null
                    && ApiRequests.isSuccessCode(fmResponse.getCode()) && fmResponse.getData() != null) {

                String imageUrl = fmResponse.getData().getAsString();
                if (!TextUtils.isEmpty(imageUrl)) {
                    Platform sina = ShareSDK.getPlatform(activity.getApplicationContext(),
                            SinaWeibo.NAME);
                    // Share results go to a WeiboShareListener; this class never sees them.
                    sina.setPlatformActionListener(new WeiboShareListener());
                    SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
                    params.text = text;
                    params.setImageUrl(imageUrl);
                    sina.share(params);
                }

            }
        }
    }
}
