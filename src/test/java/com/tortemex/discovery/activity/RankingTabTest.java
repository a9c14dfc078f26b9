package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J4: the ranking tab shows the first hot and praised audios and the ranking boards; the praised
 * list's "more" opens its TOP100 list.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTabTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void rankingTabAndItsPraisedList() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, Screens.intent(MainActivity.class).putExtra("key_index", 2));
        final ListView boards = (ListView) main.findViewById(R.id.srl_list);
        Screens.until("the ranking tab", () -> boards.getHeaderViewsCount() > 0);
        final LinearLayout praised = (LinearLayout) main.findViewById(R.id.rank_praise);
        // the heading and the first three praised audios, most praised first
        assertEquals(4, praised.getChildCount());
        assertEquals(true, Screens.shows(praised.getChildAt(1), "Mystery Tales 1"));
        // four programme boards under the heading
        assertEquals(1 + 4, boards.getAdapter().getCount() - boards.getHeaderViewsCount() - boards.getFooterViewsCount());

        praised.performClick();
        final HotPlayAudioListActivity list = Screens.follow(main, HotPlayAudioListActivity.class);
        Screens.until("the praised audios", () -> list.listView.getAdapter() != null
                && list.listView.getAdapter().getCount() >= 8);
        assertEquals(1, Screens.positionOf(list.listView, "Classical Music 2") - Screens.positionOf(list.listView, "Mystery Tales 1"));
        assertEquals(View.GONE, list.progressView.getVisibility());
    }
}
