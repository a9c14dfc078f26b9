/*
 * Page listener for the profile banner pager: it fades the pager's background while the user
 * swipes off the first page and swaps the two indicator dots when a page is selected.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;
import com.tortemex.discovery.R;

class OtherPersonalPageTabListener implements ViewPager.OnPageChangeListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageTabListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0) {
            // On page 0 the alpha rises with the drag: an offset of 0.5 gives 85, approaching 170
            // of 255. On later pages the alpha stays at 170.
            activity.bannerPager.getBackground().setAlpha((int) (170 * positionOffset));
        } else {
            activity.bannerPager.getBackground().setAlpha(170);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only two pages have dots: position 0 turns the left dot red and position 1 the right.
        // Any other position leaves the dots unchanged.
        switch (position) {
            case 0:
                activity.bgImageLeft.setBackgroundResource(R.drawable.dot_red);
                activity.bgImageRight.setBackgroundResource(R.drawable.dot_white);
                break;
            case 1:
                activity.bgImageLeft.setBackgroundResource(R.drawable.dot_white);
                activity.bgImageRight.setBackgroundResource(R.drawable.dot_red);
                break;
            default:
                break;
        }

    }
}
