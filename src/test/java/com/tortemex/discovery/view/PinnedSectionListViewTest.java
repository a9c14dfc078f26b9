/*
 * Draws a PinnedSectionListView into a 200 by 400 bitmap and reads pixels to see what is painted
 * at the top. The Sections adapter has 40 rows of 50 pixels each. It colours rows 0 and 20 red and
 * marks their type as pinned; every other row is white. Row 5 is scrolled to the top, so a red
 * pixel there can only come from the header of the first section drawn over it.
 */
package com.tortemex.discovery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * History and recommendation lists: the date header of the section in view stays at the top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedSectionListViewTest {

    /** Row 0 and row 20 are red date headers (view type 0), the others white entries. */
    static class Sections extends BaseAdapter implements PinnedHeaderAdapter {
        /**
         * Pinning is decided per view type, not per position; only type 0 pins.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 0;
        }

        @Override
        public int getItemViewType(int position) {
            // position % 20 == 0 gives type 0 for positions 0 and 20 only; for example, 19 gives 1
            // and 20 gives 0.
            return position % 20 == 0 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return 40;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is made on every call, ignoring convertView, each with a fixed height of
            // 50 pixels.
            View row = new View(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            row.setBackgroundColor(getItemViewType(position) == 0 ? Color.RED : Color.WHITE);
            return row;
        }
    }

    @Test
    public void theSectionHeaderStaysOnTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinnedSectionListView list = new PinnedSectionListView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(200, 400));
        // With the shadow off, the pixel just under the 50-pixel header shows the row's own
        // colour.
        list.setShadowVisible(false);
        list.setAdapter(new Sections());
        // Selecting row 5 scrolls row 0, the red header, out of view, so red at the top has to be
        // drawn by pinning.
        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // y 10 falls inside the pinned 50-pixel header, and y 75 lies in row 6, which spans 50 to
        // 100 under it.
        assertEquals("row 5 is at the top, under the pinned header of its section", Color.RED, bitmap.getPixel(100, 10));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 75));
    }
}
