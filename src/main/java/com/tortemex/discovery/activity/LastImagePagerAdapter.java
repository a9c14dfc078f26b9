/*
 * Single-page fragment pager whose getCount is 1, so getItem is only asked for position 0 and
 * always returns a new StartActivity.LastImageFragment.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class LastImagePagerAdapter extends FragmentStatePagerAdapter {

    final StartActivity activity;

    public LastImagePagerAdapter(StartActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        return StartActivity.LastImageFragment.newInstance();
    }
}
