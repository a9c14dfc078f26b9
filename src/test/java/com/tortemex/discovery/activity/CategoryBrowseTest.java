/*
 * Walks one path through the catalogue: MainActivity opened on tab index 3, the Stories category,
 * its Novels sub-category, the Mystery Tales programme list and that programme's detail. Each step
 * waits for its data with Screens.until, taps a title and moves on to the screen the tap started;
 * the last step checks the date an episode row shows.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J3/J5: the category tab, a category's sub-categories, its programme list and a programme's detail
 * with its episodes, all from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryBrowseTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void categoryGridLeadsToAProgrammeListAndADetailWithItsEpisodes() throws Exception {
        // key_index 3 selects the tab that holds the category grid.
        MainActivity main = Screens.open(MainActivity.class, Screens.intent(MainActivity.class).putExtra("key_index", 3));
        final GridView categories = (GridView) main.findViewById(R.id.grid_left);
        Screens.until("the category grid", () -> Screens.positionOf(categories, "Stories") >= 0);
        Screens.tap(categories, "Stories");

        final CategorySecondActivity second = Screens.follow(main, CategorySecondActivity.class);
        final GridView subCategories = (GridView) second.findViewById(R.id.gridview);
        // the category itself first (its hot topics), then its sub-categories in their order
        Screens.until("the sub-categories", () -> second.nodes.size() == 3 && subCategories.getAdapter() != null);
        // Index 1 is Novels because index 0 is taken by the category itself.
        assertEquals("Novels", second.nodes.get(1).title);
        // Clicking position 1, with id 1, opens the entry just checked.
        subCategories.performItemClick(null, 1, 1);

        final ProgramListActivity programs = Screens.follow(second, ProgramListActivity.class);
        final ListView latest = (ListView) programs.latestFragment.getView().findViewById(R.id.programs_listview);
        Screens.until("the programme list", () -> Screens.positionOf(latest, "Mystery Tales") > 0);
        Screens.tap(latest, "Mystery Tales");

        final ProgramDetailActivity detail = Screens.follow(programs, ProgramDetailActivity.class);
        Screens.until("the episodes", () -> detail.audioList.size() == 4 && detail.program != null);
        assertEquals("Mystery Tales", detail.titleText.getText().toString());
        assertEquals("Mystery Tales 1", detail.audioList.get(0).getTitle());
        Screens.until("the episode rows", () -> Screens.positionOf(detail.audioListView, "Mystery Tales 1") > 0);
        // the episode's row shows its date (the audio's time, in seconds, as the search rows read it)
        int row = Screens.positionOf(detail.audioListView, "Mystery Tales 1");
        // Builds the expected label as the row should: formatTimeAgo of the first audio's create
        // time followed by the time_suffix string.
        String date = TimeUtils.formatTimeAgo(detail.audioList.get(0).getCreateTime()) + detail.getString(R.string.time_suffix);
        // The row's view is taken straight from the adapter, so the check does not depend on which
        // rows are laid out on screen.
        assertTrue(date, Screens.shows(detail.audioListView.getAdapter().getView(row, null, detail.audioListView), date));
    }
}
