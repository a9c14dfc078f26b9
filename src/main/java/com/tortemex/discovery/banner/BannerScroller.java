/*
 * A Scroller that ignores any requested duration and always animates over its own 600 ms. Banner
 * installs it in the ViewPager, so every animated page change, timed or swiped, takes that long.
 */
package com.tortemex.discovery.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class BannerScroller extends Scroller {

    final Banner banner;

    public BannerScroller(Banner banner,Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.banner = banner;
    }

    private int duration = 600;// 自定义滑动时间

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
