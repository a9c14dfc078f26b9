/*
 * Processes the start-page response. From a success-coded envelope it reads a StartPage, picks its
 * image URL and starts DownloadIntentService with that URL. When the code or data check fails, the
 * data does not map to a StartPage, or neither URL is present, it removes the stored
 * last_start_ad_url preference instead. An empty body or an unparseable envelope leaves everything
 * as it was.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.StartPage;
import com.tortemex.discovery.service.DownloadIntentService;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

class StartPageResponseListener
    implements Response.Listener
{

    final MainActivity activity;

    StartPageResponseListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void handleResponse(String s) {
        String string = s;
        if(!TextUtils.isEmpty(string)) {
            FMHttpResponse fmhttpresponse =  ApiRequests.parseResponse(string);
            // Unlike the other failure paths, a null envelope returns without clearing the
            // preference.
            if(fmhttpresponse == null) {
                return;
            }

            if(ApiRequests.isSuccessCode(fmhttpresponse.getCode()) && fmhttpresponse.getData() != null) {
                String data = fmhttpresponse.getData().toString();
              StartPage startPage = JsonUtils.fromJson(data, StartPage.class);
                if(startPage != null) {
                    // The 750x1040 Android image is preferred, and img1134_750 is used only when
                    // that URL is empty.
                    String url = startPage.getAndroid750_1040();
                    if(TextUtils.isEmpty(url)) {
                        url = startPage.getImg1134_750();
                    }

                    if(!TextUtils.isEmpty(url)) {
                        // The chosen URL reaches the service under the url extra.
                        Intent intent = new Intent(activity, DownloadIntentService.class);
                        intent.putExtra("url", url);
                        activity.startService(intent);
                    }
                    else {
                        PrefsManager.getInstance().remove("last_start_ad_url");
                    }
                }
                else {
                    PrefsManager.getInstance().remove("last_start_ad_url");
                }
            }
            else {
                PrefsManager.getInstance().remove("last_start_ad_url");
            }
        }

    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String) obj);
    }
}
