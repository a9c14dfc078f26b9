/*
 * Links the detail pager's position to the header's look. While swiping off the first page, the
 * book pane and header backgrounds fade in with the swipe. Selecting page 0 or page 1 sets
 * round_on on the matching button and round_off on the other.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.discovery.R;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProgramDetailBookActivity activity;

    DetailPageChangeListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        int offset = 170;
        // arg1 is the offset fraction 0..1 past page arg0. On the first page, alpha grows from 0
        // to 170, for example 85 halfway through the swipe. From page 1 on it stays at 170.
        if (arg0 == 0) {
            this.activity.bookPane.getBackground().setAlpha((int) (arg1 * 170.0f));
            this.activity.headerPage.getBackground().setAlpha((int) (arg1 * 170.0f));
            return;
        }
        this.activity.bookPane.getBackground().setAlpha(offset);
        this.activity.headerPage.getBackground().setAlpha(offset);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Any page index other than 0 or 1 leaves both button backgrounds unchanged.
        switch (arg0) {
            case 0:
                this.activity.shareButton.setBackgroundResource(R.drawable.round_on);
                this.activity.downloadButton.setBackgroundResource(R.drawable.round_off);
                return;
            case 1:
                this.activity.shareButton.setBackgroundResource(R.drawable.round_off);
                this.activity.downloadButton.setBackgroundResource(R.drawable.round_on);
                return;
            default:
                break;
        }
    }
}
