package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tortemex.discovery.R;
import com.tortemex.discovery.ad.AdHelper;
import com.tortemex.discovery.ad.Model.AdModel;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.xiaomi.ad.SplashAd;

import java.io.File;

/**
 * 开屏广告页: the splash ad shown when the app comes back from the background (BaseActivity) or
 * the screen comes back on (ScrreenOffReceiver). It shows the cached start-page ad for its show
 * time, or the partner splash when that is switched on; without an ad it closes at once.
 */
public class AdShowActivity extends BaseActivity {

    final Handler handler = new Handler();
    AdModel splashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_show);
        rootContainer.setVisibility(View.GONE);
        splashImage = AdHelper.getCurrentAdModel(this);
        if (PrefsManager.getInstance().getBooleanOrFalse("isopenXiaoMi")) {
            new SplashAd(this, (ViewGroup) findViewById(R.id.adlayout), new AdShowListener(this)).requestAd("10014430");
        } else {
            showAd(splashImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideContainer();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows the ad's cached image and closes after its show time; a missing ad or image closes now.
     */
    void showAd(AdModel model) {
        if (model == null || TextUtils.isEmpty(model.getLocalPath()) || !new File(model.getLocalPath()).exists()) {
            finish();
            return;
        }
        ImageView image = (ImageView) findViewById(R.id.iv_ad);
        Picasso.with(this).load(new File(model.getLocalPath())).into(image);
        if (model.canClick()) {
            image.setOnClickListener(new AdJumpClickListener(this, model));
        }
        model.show();
        StatReporter.onEvent("Ad_show");
        handler.postDelayed(new FinishRunnable(this), model.getShowTimeMillis());
    }
}
