/*
 * Keeps the two-tab header of the program detail pager in step with the pager. While the first
 * page is dragged, both tab backgrounds fade in with the scroll. The selected page gets the
 * current-tab background and the other gets the unselected one.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.discovery.R;

class ProgramDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProgramDetailActivity activity;

    ProgramDetailPageChangeListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if (i == 0) {

            // The alpha scales with the offset from 0 to 170. Example: an offset of 0.5 gives
            // (int)85. Past the first page it stays at 170.
            activity.tabSecondView.getBackground().setAlpha((int) (170 * v));
            activity.tabFirstView.getBackground().setAlpha((int) (170 * v));
        } else {
            activity.tabSecondView.getBackground().setAlpha(170);
            activity.tabFirstView.getBackground().setAlpha(170);
        }
    }

    @Override
    public void onPageSelected(int i) {

        // Only pages 0 and 1 are handled. Any other index leaves both header icons unchanged.
        switch (i) {
            case 0:
                activity.headerIconOne.setBackgroundResource(R.drawable.bg_title_current);
                activity.headerIconTwo.setBackgroundResource(R.drawable.bg_title_unselected);
                break;
            case 1:
                activity.headerIconOne.setBackgroundResource(R.drawable.bg_title_unselected);
                activity.headerIconTwo.setBackgroundResource(R.drawable.bg_title_current);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
