/*
 * Supplies the live screen's four pages from fragments the activity already holds and titles them
 * with the matching tab strings. Positions 0 to 3 map to the first through fourth list fragments
 * in the same order as the titles and as LivePageChangeListener's events.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import com.tortemex.discovery.R;

class LivePagerAdapter extends FragmentPagerAdapter {
    final LiveActivity activity;

    public LivePagerAdapter(LiveActivity activity,
                            FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = activity.firstListFragment;
                break;
            case 1:
                fragment = activity.secondListFragment;
                break;
            case 2:
                fragment = activity.thirdListFragment;
                break;
            case 3:
                fragment = activity.fourthListFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
        // asks for the items again rather than keeping the old ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = null;
        switch (position) {
            case 0:
                str = activity.getString(R.string.live_tab_recommend);
                break;
            case 1:
                str = activity.getString(R.string.live_tab_hot);
                break;
            case 2:
                str = activity.getString(R.string.live_tab_favorite);
                break;
            case 3:
                str = activity.getString(R.string.live_tab_history);
                break;
        }
        return str;
    }
}
