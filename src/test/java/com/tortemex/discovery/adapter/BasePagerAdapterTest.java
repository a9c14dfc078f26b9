/*
 * Hosts a ViewPager in a bare FragmentActivity and gives it a two-page BasePagerAdapter subclass.
 * The test holds that subclass's fragment instances, so it can compare by identity what the
 * FragmentManager finds under each tag. The main looper is idled after setAdapter and after
 * notifyDataSetChanged so the pending fragment transactions run before the checks.
 */
package com.tortemex.discovery.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home and download pagers: the activity finds its pages again by the tags the adapter adds
 * them under, and a refresh re-attaches them instead of adding copies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePagerAdapterTest {

    /**
     * Returns the same two fragment instances every time. A refresh that added pages instead of
     * re-attaching them would therefore show up as extra entries in the manager.
     */
    static class TwoPages extends BasePagerAdapter {
        final Fragment[] pages = { new Fragment(), new Fragment() };

        TwoPages(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getFragment(int position) {
            return pages[position];
        }

        @Override
        public String getFragmentTag(int position) {
            return position == 0 ? "main" : "dynamic";
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so
            // the refresh forces both pages to be removed and instantiated again.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Test
    public void pagesAreAddedUnderTheirTagsAndReattachedOnRefresh() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id because the fragment manager adds its pages to a container
        // found by id.
        pager.setId(0x7f0e0999);
        activity.setContentView(pager);
        TwoPages adapter = new TwoPages(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Without idling, the transaction that adds the pages would still be pending and
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentManager fm = activity.getSupportFragmentManager();
        assertSame(adapter.pages[0], fm.findFragmentByTag("main"));
        assertSame(adapter.pages[1], fm.findFragmentByTag("dynamic"));

        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Two fragments after the refresh means the same instances came back under their tags
        // rather than copies being added beside them.
        assertEquals(2, fm.getFragments().size());
        assertSame(adapter.pages[0], fm.findFragmentByTag("main"));
    }
}
