/*
 * Click handler for the loading ad. It first reports an action of kind 2 for
 * MainFragment.loadingAd, then opens the URL of that ad's first material in a web view with an
 * empty title.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class AdClickListener implements View.OnClickListener {
    final HomeCardAdapter holder;

    AdClickListener(HomeCardAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // Reporting runs before the page opens. The adapter's context must be an Activity for the
        // cast below.
        MainFragment.handleAdAction(holder.context, MainFragment.loadingAd, 2);
        // 跳转 广告落地页
        ActivityLauncher.openWebView((Activity) holder.context,
                "", MainFragment.loadingAd.getAdMaterials().get(0).getAdAction().getUrl(), false, false);
    }
}
