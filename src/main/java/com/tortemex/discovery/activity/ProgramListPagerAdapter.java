/*
 * Serves the three fragments the list activity already holds, in the order latest, recommend,
 * popular, with titles from string resources. getItemPosition returns -2, which is
 * PagerAdapter.POSITION_NONE, so every item counts as moved and notifyDataSetChanged rebuilds all
 * pages.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortemex.discovery.R;

class ProgramListPagerAdapter extends FragmentPagerAdapter {

    final ProgramListActivity activity;

    public ProgramListPagerAdapter(ProgramListActivity programListActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = programListActivity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            // This returns the activity's fields as they are, so they must be set before the pager
            // asks; any index beyond 2 gives null.
            return this.activity.latestFragment;
        } else if (i == 1) {
            return this.activity.defaultFragment;
        } else if (i == 2) {
            return this.activity.popularFragment;
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Any index other than 0 or 1 gets the popular title.
        return i == 0 ? this.activity.getString(R.string.tab_title_latest) : i == 1 ? this.activity
                .getString(R.string.tab_title_recommend) : this.activity.getString(R.string
                .tab_title_popular);
    }
}
