/*
 * Shows an ad's landing URL in a WebView under a back title bar. buildIntent takes the URL from
 * the material's ad action and adds the ad's position id. onCreate loads that URL, then passes
 * splashAd and code 3 to MainFragment.handleAdAction.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.model.Advertisement;

/**
 * 广告详情: the landing page of the player's ad (BaseActivity.splashAd). Opening it reports the
 * click; an ad that downloads an app fetches its package.
 */
public class ShowAdevertisementDetailActivity extends BaseActivity {

    public static Intent buildIntent(Context context, Advertisement ad, Advertisement.AdMaterialsEntity material) {
        Intent intent = new Intent(context, ShowAdevertisementDetailActivity.class);
        intent.putExtra("url", material.getAdAction().getUrl());
        intent.putExtra("position", ad.getAdPositionId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackTitleBar(getString(R.string.ad_detail_title));
        setContentView(R.layout.activity_ad_detail);
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps links that the page follows inside this WebView instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        MainFragment.handleAdAction(this, splashAd, 3);
    }
}
