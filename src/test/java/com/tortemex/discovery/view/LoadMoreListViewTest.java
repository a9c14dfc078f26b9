/*
 * Drives a LoadMoreListView of 30 rows inside a 400-pixel-high activity and counts onLoadMore
 * calls. No touch scrolling is simulated. settle runs pending main-looper work and then calls
 * onScrollStateChanged with an idle state directly, which is where the list decides whether to ask
 * for the next page.
 */
package com.tortemex.discovery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The paged lists: the list asks for the next page when it settles at its end, once, until the
 * page is in (finishLoading); setNoMoreToLoad takes the progress footer away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreListViewTest {

    private LoadMoreListView list;
    /**
     * Counts onLoadMore calls. JUnit makes a new instance for each test, so it starts at 0.
     */
    private int requests;

    @Before
    public void setUp() {
        // setup() takes the activity to its resumed state, so the list can be attached and laid
        // out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LoadMoreListView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        String[] rows = new String[30];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "row " + i;
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requests++;
            }
        });
        // Idling lets the list lay out its first rows before a test reads positions or footers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void asksOnceAtTheEndUntilThePageIsIn() {
        settle();
        assertEquals("not at the end yet", 0, requests);

        // Selecting the last row, index 29, brings the end into view, so the next settle triggers
        // the first request.
        list.setSelection(list.getCount() - 1);
        settle();
        assertEquals(1, requests);
        settle();
        assertEquals("no second request while loading", 1, requests);

        // finishLoading clears the loading state, so the next idle settle at the end asks again.
        list.finishLoading();
        settle();
        assertEquals(2, requests);
    }

    @Test
    public void noMoreToLoadRemovesTheFooter() {
        // The progress footer is present from construction, before setNoMoreToLoad is called.
        assertEquals(1, list.getFooterViewsCount());
        list.setNoMoreToLoad();
        assertEquals(0, list.getFooterViewsCount());
    }
}
