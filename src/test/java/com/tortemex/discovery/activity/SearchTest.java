/*
 * Follows MainActivity's search button to SearchActivity, using Screens to follow the started
 * screen and poll the main looper for server answers. After a keyword search, it reads the three
 * result fragments' lists directly. It then taps the tab strip by title to check that the page the
 * ViewPager shows holds the matching list.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J17: the home search button opens the search with its hot words; a keyword finds programmes and
 * audios, and no people (that tab says so); each tab's title names the list it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void keywordSearchFillsTheThreeTabs() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, Screens.intent(MainActivity.class));
        main.findViewById(R.id.search_btn).performClick();
        final SearchActivity search = Screens.follow(main, SearchActivity.class);
        // The first hot word must read news before the keyword is typed, so the hot-word answer
        // has arrived first.
        Screens.until("the hot words", () -> "news".contentEquals(((TextView) search.findViewById(R.id.id_hotword1)).getText()));

        ((EditText) search.findViewById(R.id.search_edit)).setText("tales");
        search.searchButton.performClick();
        // The test waits for tabLoaded to hold an entry for each of the three tabs. The people
        // tab's entry is false, and its empty icon is shown.
        Screens.until("the three tabs", () -> search.tabLoaded.size() == 3);
        ListView programs = (ListView) search.programFragment.getView().findViewById(R.id.base_list);
        ListView audios = (ListView) search.audioFragment.getView().findViewById(R.id.base_list);
        View noPeople = search.personFragment.getView().findViewById(R.id.empty_icon);

        assertEquals(true, search.tabLoaded.get(0));
        // Adapter positions count header rows, so the first programme sits at position 1. Five
        // data rows remain once headers and footers are subtracted.
        assertEquals(1, Screens.positionOf(programs, "Mystery Tales"));
        assertEquals(5, programs.getAdapter().getCount() - programs.getHeaderViewsCount() - programs.getFooterViewsCount());
        assertEquals(true, search.tabLoaded.get(1));
        assertEquals(true, Screens.positionOf(audios, "Night Tales 4") > 0);
        // its age from its createTime (seconds): over a year ago, so its date
        View nightTales = audios.getAdapter().getView(Screens.positionOf(audios, "Night Tales 4"), null, audios);
        assertEquals(true, String.valueOf(((TextView) nightTales.findViewById(R.id.audio_time_ago)).getText()).startsWith("2024-01-16"));
        assertEquals(false, search.tabLoaded.get(2));
        assertEquals(View.VISIBLE, noPeople.getVisibility());
        // The keyword must now be first in the search history.
        assertEquals("tales", search.historyWords.getFirst());

        // Tapping each titled tab must show a page whose list holds the same results found above.
        assertEquals(1, Screens.positionOf(tapTab(search, R.string.program), "Mystery Tales"));
        assertEquals(true, Screens.positionOf(tapTab(search, R.string.audio), "Night Tales 4") > 0);
    }

    /** Taps the result tab titled so; the list of the page it shows. */
    private static ListView tapTab(SearchActivity search, int title) {
        // The indicator's first child holds the tab views, and every tab whose text matches the
        // title is clicked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.id_indicator)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Screens.shows(tabs.getChildAt(i), search.getString(title))) {
                tabs.getChildAt(i).performClick();
            }
        }
        ViewPager pager = (ViewPager) search.findViewById(R.id.id_viewpager);
        // The page is fetched through the adapter at the pager's current item, which the click
        // set.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (ListView) page.getView().findViewById(R.id.base_list);
    }
}
