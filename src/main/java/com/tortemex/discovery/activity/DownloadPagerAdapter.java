/*
 * Two-page pager for the download screen. Position 0 is the activity's downloaded fragment, tagged
 * "downloaded", and position 1 is its downloading fragment, tagged "downloading". Other positions
 * get an empty tag and a null fragment. The fragments are read from activity fields, not created
 * here.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.BasePagerAdapter;

class DownloadPagerAdapter extends BasePagerAdapter {

    final DownloadActivity activity;

    DownloadPagerAdapter(DownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public String getFragmentTag(int position) {
        if (position == 0) {
            return "downloaded";
        } else if (position == 1) {
            return "downloading";
        } else {
            return "";
        }
    }

    @Override
    public Fragment getFragment(int position) {
        if (position == 0) {
            return activity.downloadedFragment;
        } else if (position == 1) {
            return activity.downloadingFragment;
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
        // rebuilds them.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return activity.getString(R.string.title_downloaded);
        } else {
            // Every position other than 0, including one outside the two pages, gets the
            // downloading title.
            return activity.getString(R.string.title_download);
        }
    }
}
