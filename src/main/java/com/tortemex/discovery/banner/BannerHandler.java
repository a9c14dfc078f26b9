/*
 * Handles the banner's auto-scroll message (what == 1) by posting a ScrollTask to the pager. It
 * stops once the Banner referent is gone.
 */
package com.tortemex.discovery.banner;

import android.os.Message;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class  BannerHandler extends WeakReferenceHandler<Banner>
 {
     public BannerHandler (Banner referent) {
        super(referent);
    }

    @Override
    public void handleMessage(Message msg) {
        Banner banner = getReferent();
        if (banner == null){
            return;
        }
        if (msg.what == 1) {

                banner.viewPager.post(new ScrollTask(this,banner));

        }
    }
}
