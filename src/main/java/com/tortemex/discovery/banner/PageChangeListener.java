/*
 * Reacts to banner page changes. It reports ad impressions when position 2 is shown, maps the
 * selected position onto a real page, updates the dots and reports the index. The silent jump off
 * a padding page waits for onPageScrollStateChanged to see idle, so the animated slide finishes
 * first.
 */
package com.tortemex.discovery.banner;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.stat.StatReporter;
import com.xiaomi.ad.Tracker;

import java.util.ArrayList;
import java.util.List;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    PageChangeListener(Banner banner){
        this.banner =  banner;
    }

    final Banner banner;

    @Override
    public void onPageScrollStateChanged(int state) {

        // Only a selection sets pendingWrap, so an idle state after a drag that returns to the
        // same page does nothing. For example, with five views an auto-advance to position 4 maps
        // currentPage to 1, and at idle the pager jumps to 1 without animation.
        if (state == ViewPager.SCROLL_STATE_IDLE && banner.pendingWrap) {
            banner. pendingWrap = false;
            banner. viewPager.setCurrentItem(Banner.currentPage, false);
            banner. startAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The native-ad tracker takes priority. Otherwise the banner ad counts only while the list
        // is scrolled to the top. Each non-empty page-view URL adds a report event, and every URL
        // in the list is passed to reportPv.
        if (position == 2 && MainFragment.nativeAdInfos != null
                && MainFragment.nativeAdInfos.size() > 0) {
            Tracker.track(banner.context, 0, MainFragment.nativeAdInfos.get(0));
        }else if(position == 2 && MainFragment.bannerAd != null && com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.getScrollY(banner.listView)==0){
            List<Advertisement.AdMaterialsEntity> entities = MainFragment.bannerAd.getAdMaterials();
            if(entities != null && !entities.isEmpty()){
                Advertisement.AdMaterialsEntity entity = entities.get(0);
               ArrayList<String> list =  entity.getAdAction().getPvurl();
                StatReporter.onEvent("H_Banner_Adshow");
                if(list!=null && list.size()>0){
                    for(int i=0; i<list.size(); i++){
                        String url = list.get(i);
                        if(!TextUtils.isEmpty(url)){
                            StatReporter.onEvent("H_Banner_Adreport");
                        }
                        HomeCardAdapter.reportPv(url);
                    }
                }
            }
        }
        // 切换banner后 重新设置定时任务
        banner. pendingWrap = true;
        // Padding positions wrap. With five views, position 4 or beyond maps to 1 and position 0
        // maps to 3; positions 1 to 3 map to themselves.
        if (position >= banner.views.size() - 1) {
            Banner.currentPage = 1;
        } else if (position < 1) {
            Banner.currentPage = banner.views.size() - 2;
        } else {
            Banner.currentPage = position;
        }
        banner. updateIndicator(Banner.currentPage);
        StatReporter.reportEvent("H_page_banner_index",Banner.currentPage+"");
    }

}
