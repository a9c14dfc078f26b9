/*
 * Shows the ad once its entry animation ends, then schedules the start activity's handler to
 * receive message 11 after the ad's display time.
 */
package com.tortemex.discovery.activity;

import android.view.animation.Animation;

import com.tortemex.discovery.ad.Model.AdModel;

class AdAnimationListener implements Animation.AnimationListener {
    final StartActivity activity;
    final AdModel adModel;

    AdAnimationListener(StartActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adModel.show();
        // Clearing every pending callback and message first leaves this delayed message 11 as the
        // only one queued, so an earlier delayed message cannot fire before it.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.sendEmptyMessageDelayed(11,
                adModel.getShowTimeMillis());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
