/*
 * Opens each catalogue screen directly with the extras its callers put in its intent, waits with
 * Screens.until for the data it loads, then asserts on fields of the activity or on rows found by
 * their title. Where a tap starts another screen, Screens.follow takes the test on to that screen
 * so a path of several screens can be checked in one test. novels() is shared by the two
 * programme-list tests, and top() turns a view's place into a window coordinate for the layout
 * checks.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The branches the catalogue's screens take: a programme list laid out under its bar and tabs, a
 * book-style programme, a link to a programme, a special of programmes, a ranking board and the new
 * programmes, a home card's whole list, the programmes of the user's own cards, the whole hot-word
 * list, a programme the server does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueBranchesTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Builds the programme list for category 31, "Novels", type 1, with an empty RecordV; the cast
     * to Parcelable picks the putExtra overload that stores it as a parcel.
     */
    private static ProgramListActivity novels() {
        return Screens.open(ProgramListActivity.class, Screens.intent(ProgramListActivity.class)
                .putExtra("id", "31").putExtra("name", "Novels").putExtra("type", "1")
                .putExtra("key_recordv", (android.os.Parcelable) new com.tortemex.discovery.model.RecordV()));
    }

    @Test
    public void bookStyleProgrammeOpensTheBookScreenWithItsEpisodeNumbers() throws Exception {
        final ProgramListActivity programs = novels();
        // The rows live in latestFragment's view rather than the activity's own layout, so they
        // are looked up from there.
        final ListView latest = (ListView) programs.latestFragment.getView().findViewById(R.id.programs_listview);
        Screens.until("the programme list", () -> Screens.positionOf(latest, "Night Tales") > 0);
        Screens.tap(latest, "Night Tales");

        final ProgramDetailBookActivity book = Screens.follow(programs, ProgramDetailBookActivity.class);
        final GridView episodes = (GridView) book.findViewById(R.id.book_list_grid);
        // The episodes and the programme are waited on together because both are read below; the
        // book screen must hold four episodes.
        Screens.until("the episode numbers", () -> book.audios.size() == 4 && book.program != null);
        assertEquals("Night Tales 1", book.audios.get(0).getTitle());
        // The range label covers the four loaded episodes, written as first-last, so four episodes
        // give "1-4".
        assertEquals("1-4", ((android.widget.TextView) book.findViewById(R.id.range_label_1)).getText().toString());
        // One grid cell per episode: the adapter count matches the four audios.
        assertEquals(4, episodes.getAdapter().getCount());
    }

    @Test
    public void programmeRowsAreLaidOutBelowTheTitleBarAndTheTabs() throws Exception {
        final ProgramListActivity programs = novels();
        final ListView latest = (ListView) programs.latestFragment.getView().findViewById(R.id.programs_listview);
        // Waits for at least one real row beyond the header views, since its position is measured
        // next.
        Screens.until("the programme rows", () -> latest.getChildCount() > latest.getHeaderViewsCount());
        // the bar that showTitleBarWithRefresh attaches keeps its height; the tabs and then the rows follow it
        View bar = (View) programs.findViewById(R.id.refreshbutton).getParent();
        View tabs = programs.findViewById(R.id.titles);
        // The first child after the headers is the first programme row.
        View firstRow = latest.getChildAt(latest.getHeaderViewsCount());
        // The bar must be exactly the title_bar_height dimension in pixels, neither stretched nor
        // squeezed by the content below it.
        assertEquals(programs.getResources().getDimensionPixelSize(R.dimen.title_bar_height), bar.getHeight());
        // Window y coordinates grow downwards, so each view must start at or below the bottom edge
        // of the one above: tabs under the bar, then the first row under the tabs.
        assertTrue(top(tabs) >= top(bar) + bar.getHeight());
        assertTrue(top(firstRow) >= top(tabs) + tabs.getHeight());
        // getGlobalVisibleRect returns false when no part of the row is on screen.
        assertTrue(firstRow.getGlobalVisibleRect(new Rect()));
        assertTrue(Screens.shows(firstRow, "Night Tales"));
    }

    /**
     * Returns the view's top edge in window coordinates; getLocationInWindow fills index 0 with x
     * and index 1 with y.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void linkOpensAProgrammeAndClosingItGoesHome() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("discovery://program?id=102"));
        assertEquals(ProgramDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // setClass keeps the link's data and action but gives the intent an explicit target to
        // open.
        final ProgramDetailActivity detail = Screens.open(ProgramDetailActivity.class, link.setClass(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class));
        Screens.until("the programme", () -> detail.program != null && detail.audioList.size() == 4);
        assertEquals("World News", detail.program.getProgramName());

        // Back on a screen reached from a link starts MainActivity, which is read as the next
        // started activity.
        detail.onBackPressed();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void specialOfProgrammesListsThem() throws Exception {
        // As in novels(), the cast makes the empty RecordV go in as a Parcelable extra.
        final SpecialProgramActivity special = Screens.open(SpecialProgramActivity.class, Screens.intent(SpecialProgramActivity.class)
                .putExtra("id", "2").putExtra("key_recordv", (android.os.Parcelable) new com.tortemex.discovery.model.RecordV()));
        Screens.until("the special's programmes", () -> special.special != null);
        assertEquals("Stories for the Road", special.special.getSpecialTitle());
        assertEquals(3, special.special.getProgramList().size());
        // The expected position 3 is written as 2 + 1: Sea Tales at index 2 plus one position
        // ahead of it in the list.
        assertEquals(2 + 1, Screens.positionOf(special.listView, "Sea Tales"));
    }

    @Test
    public void rankingBoardListsItsProgrammesMostSubscribedFirst() throws Exception {
        final HotPlayDetailActivity board = Screens.open(HotPlayDetailActivity.class, Screens.intent(HotPlayDetailActivity.class)
                .putExtra("id", "4").putExtra("title", "Most subscribed programmes"));
        final ListView list = (ListView) board.findViewById(R.id.list_child_tab);
        // Waits until the adapter holds at least 20 rows, and only then checks which programme is
        // first.
        Screens.until("the board", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 20);
        // On board 4 Mystery Tales must be at position 0, the most subscribed.
        assertEquals(0, Screens.positionOf(list, "Mystery Tales"));
    }

    @Test
    public void newProgrammesListTheNewestFirst() throws Exception {
        HotPlayProgramListActivity list = Screens.open(HotPlayProgramListActivity.class, Screens.intent(HotPlayProgramListActivity.class)
                .putExtra("key_hot_type", HotPlayProgramListActivity.HotType.NEW));
        final ListView rows = (ListView) list.findViewById(R.id.list_child_tab);
        Screens.until("the new programmes", () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 20);
        assertEquals(0, Screens.positionOf(rows, "Puzzle Kids"));
    }

    @Test
    public void homeCardsWholeListOpensAProgramme() throws Exception {
        RecommendActivity card = Screens.open(RecommendActivity.class, Screens.intent(RecommendActivity.class)
                .putExtra("id", "1").putExtra("name", "Editors' picks").putExtra("source_type", "1"));
        final ListView rows = (ListView) card.findViewById(R.id.listview);
        Screens.until("the card's programmes", () -> rows.getAdapter() != null && Screens.positionOf(rows, "Morning News") >= 0);
        Screens.tap(rows, "Morning News");
        // The tapped row must open ProgramDetailActivity with programme id 101.
        assertEquals("101", Screens.follow(card, ProgramDetailActivity.class).programId);
    }

    @Test
    public void ownCardsProgrammesAreOfferedToSubscribe() throws Exception {
        // the user's own cards (localType 2): a programme card and a special card; a server card
        PrefsManager.getInstance().putString("local_card",
                "[{\"id\":\"6\",\"localType\":\"2\"},{\"id\":\"3\",\"localType\":\"2\"},{\"id\":\"1\",\"localType\":\"1\"}]");
        final RecommendSubscribeActivity offer = Screens.open(RecommendSubscribeActivity.class, Screens.intent(RecommendSubscribeActivity.class));
        Screens.until("the programmes", () -> offer.programs != null);
        // The test expects four programmes from these cards in all, with Crosstalk Comedy as the
        // first row.
        assertEquals(4, offer.programs.size());
        assertEquals(0, Screens.positionOf((ListView) offer.findViewById(R.id.subscribe_listview), "Crosstalk Comedy"));
    }

    @Test
    public void wholeHotWordListReturnsThePickedWord() throws Exception {
        // A mutable ArrayList is built because putStringArrayListExtra takes an ArrayList<String>.
        java.util.ArrayList<String> words = new java.util.ArrayList<String>(java.util.Arrays.asList("news", "jazz", "tales"));
        SearchHotKeyActivity list = Screens.open(SearchHotKeyActivity.class, Screens.intent(SearchHotKeyActivity.class)
                .putStringArrayListExtra("list", words));
        // Tapping a word ends the screen with RESULT_OK and the word under the hotkey extra, both
        // read back through the shadow.
        Screens.tap((ListView) list.findViewById(R.id.listview), "jazz");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("jazz", shadowOf(list).getResultIntent().getStringExtra("hotkey"));
    }

    @Test
    public void programmeTheServerDoesNotKnowStaysEmpty() throws Exception {
        // Programme id 999 has no entry on the server.
        final ProgramDetailActivity detail = Screens.open(ProgramDetailActivity.class, Screens.intent(ProgramDetailActivity.class)
                .putExtra("id", "999").putExtra("key_recordv", (android.os.Parcelable) new com.tortemex.discovery.model.RecordV()));
        // With no programme to wait for, the loading view reaching GONE is taken as the sign that
        // the requests have answered.
        Screens.until("the answers", () -> detail.loadingView.getVisibility() == android.view.View.GONE);
        assertNull(detail.program);
        assertEquals(0, detail.audioList.size());
        // The episode list still gets an adapter, only an empty one.
        assertNotNull(detail.audioListView.getAdapter());
    }
}
