package com.tortemex.discovery.banner;

/**
 * Advances the shared Banner.currentPage by one and smooth-scrolls there; PageChangeListener maps
 * a landing on the trailing padding page back to page 1.
 */
class ScrollTask implements Runnable {
    final BannerHandler handler;
    final Banner banner;

    ScrollTask(BannerHandler handler, Banner banner) {
        this.handler = handler;
        this.banner = banner;
    }

    @Override
    public void run() {
        Banner.currentPage++;  //直接切换到下一page
        banner.viewPager.setCurrentItem(Banner.currentPage, true);
    }

}
