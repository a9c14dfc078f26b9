/*
 * Supplies three search result tabs (program, audio and a third tab), using fragment instances
 * held by SearchActivity.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortemex.discovery.R;

class SearchPagerAdapter extends FragmentPagerAdapter {
    final SearchActivity activity;

    public SearchPagerAdapter(SearchActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return activity.getString(R.string.program);
        } else if (position == 1) {
            return activity.getString(R.string.audio);
        }
        // Every position other than 0 or 1 gets this literal title.
        return "人";
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so
        // each page is removed and instantiated again.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 3;
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment stored for the position, so
        // the activity's instances are attached once and then reused.
        if (position == 0) {
            return activity.programFragment;
        } else if (position == 1) {
            return activity.audioFragment;
        }else if (position == 2) {
            return activity.personFragment;
        }else{
            return null;
        }
    }
}
