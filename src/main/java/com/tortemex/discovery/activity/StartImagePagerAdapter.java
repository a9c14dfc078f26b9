/*
 * Five-page fragment pager for the start screen: positions 0 to 3 get an ImageFragment built with
 * their index, and position 4 gets the LastImageFragment.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class StartImagePagerAdapter extends FragmentStatePagerAdapter {

    final StartActivity activity;

    public StartImagePagerAdapter(StartActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Must stay one more than the last ImageFragment index, because getItem treats position 4
        // as the final page.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 4) {
            // 最后一页
            return StartActivity.LastImageFragment.newInstance();
        } else {
            return StartActivity.ImageFragment.newInstance(position);
        }
    }

}
