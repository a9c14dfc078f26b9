/*
 * Runs the whole app from AppRun.launch against StandInServer, with preferences written beforehand
 * for the version name, an interest flag, gender and identity. It then waits for MainActivity and
 * a filled home feed. One test removes a card in EditActivity and checks that the result handed
 * back to main drops it from the feed. Another builds a HomeCardAdapter for a card of sourceType 6
 * and checks its view type against the type count. A third turns the banner carousel to given
 * banners and checks which activity and extras each one starts.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.AppRun;
import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.CardListAdapter;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.banner.Banner;
import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.model.BannerData;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The home feed: the user's cards rule it, and its banners open what they name.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Starts the server once for the whole class, before any test launches the app.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * The preferences are written before AppRun.launch so the launched app reads them. The test
     * then waits up to 10 s for a started activity and up to 20 s for the feed. A count above 2 is
     * taken to mean the cards have arrived beyond the list's fixed rows.
     */
    private static MainActivity home() {
        PrefsManager.getInstance().putString("currentversioncode", DeviceUtils.getAppVersionName());
        PrefsManager.getInstance().putBoolean("isexcuteinterst", true);
        // a man, a student: the server's cards for him are the user's own (shown beside the fixed ones)
        PrefsManager.getInstance().putString("interstgender", "1");
        PrefsManager.getInstance().putInt("interstidentity", 1);
        AppRun.launch();
        assertTrue(AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        MainActivity main = (MainActivity) AppRun.next();
        ListView list = (ListView) main.findViewById(R.id.fragment_main_listview);
        assertTrue(AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 20000));
        return main;
    }

    /**
     * Unwraps the HeaderViewListAdapter and reads card ids from the wrapped adapter. The last
     * position is left out, because it is the row that is clicked to open the card screen. For
     * example, a count of 6 yields the ids at positions 0 to 4.
     */
    private static List<String> feed(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.fragment_main_listview);
        HomeCardAdapter adapter = (HomeCardAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            ids.add(((Card) adapter.getItem(i)).getId());
        }
        return ids;
    }

    @Test
    public void aCardTakenOffInTheCardScreenLeavesTheHomeFeed() {
        MainActivity main = home();
        ListView list = (ListView) main.findViewById(R.id.fragment_main_listview);
        HomeCardAdapter adapter = (HomeCardAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int shown = feed(main).size();
        // Builds the last row and clicks its banner_content, which is expected to start
        // EditActivity.
        adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.banner_content).performClick();

        // getNextStartedActivity consumes the intent, so each check reads the activity that this
        // click started.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());
        EditActivity edit = (EditActivity) AppRun.start(open);
        DragSortListView cards = (DragSortListView) edit.findViewById(R.id.layout_drag_list);
        CardListAdapter cardAdapter = (CardListAdapter) cards.getInputAdapter();
        String first = ((Card) cardAdapter.getItem(0)).getId();
        assertTrue(feed(main).contains(first));
        // Removes the first card in the drag list, and onBackPressed then closes the screen with
        // its result.
        cardAdapter.getView(0, null, cards).findViewById(R.id.card_list_pinned_item_del_btn).performClick();
        edit.onBackPressed();

        // Hands EditActivity's result code and intent back to main as the result for the intent
        // that opened it. This is how main learns of the removal.
        shadowOf(main).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertFalse(feed(main).contains(first));
        // Exactly one card leaves the feed, so the size drops from shown to shown - 1.
        assertEquals(shown - 1, feed(main).size());
    }

    /**
     * A ListView requires each item's view type to lie between 0 and getViewTypeCount() - 1. An
     * unknown sourceType must still map into that range.
     */
    @Test
    public void aCardOfAKindTheAppDoesNotKnowTakesAViewTypeTheListHas() {
        MainActivity main = home();
        Fragment mainFragment = null;
        // Keeps the last MainFragment found among the manager's fragments. It stays null if there
        // is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                mainFragment = fragment;
            }
        }
        ArrayList<Card> cards = new ArrayList<Card>();
        cards.add(JsonUtils.fromJson("{\"id\":\"99\",\"sourceType\":\"6\"}", Card.class));
        // The card list holds a single card built from JSON with id 99 and sourceType 6, so
        // position 0 is that card.
        HomeCardAdapter adapter = new HomeCardAdapter(cards, mainFragment, null, null);
        assertTrue(adapter.getItemViewType(0) < adapter.getViewTypeCount());
    }

    /** The banner page of the carousel that carries the given banner, turned to. */
    private static View bannerPage(Activity main, String bannerId) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.banner_vp_banner);
        // Waits up to 10 s for the pager's adapter to hold at least one banner.
        assertTrue("the banners arrive", AppRun.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 10000));
        // a turn of the carousel in flight holds its pages; stop it turning and let it settle
        ((Banner) pager.getParent()).stopAutoScroll();
        // The condition never holds, so this call just lets the app run for 2 s. Its result is
        // ignored.
        AppRun.until(() -> false, 2000);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Turns to each page without smooth scrolling and lets the app run 300 ms. The pager's
            // children are then searched for a page whose BannerData tag has the wanted id. Null
            // is returned when no page matches.
            pager.setCurrentItem(page, false);
            AppRun.until(() -> false, 300);
            for (int i = 0; i < pager.getChildCount(); i++) {
                Object tag = pager.getChildAt(i).getTag();
                if (tag instanceof BannerData && bannerId.equals(((BannerData) tag).getId())) {
                    return pager.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void aBannerOpensWhatItsRedirectTypeNames() {
        MainActivity main = home();
        // Banner 1 must open ProgramDetailActivity with the id extra 101.
        bannerPage(main, "1").performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));

        // Banner 5 must open WebViewActivity, carrying its page address in the url extra.
        bannerPage(main, "5").performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://radio.example/fm/web/rule/audioRank.html", web.getStringExtra("url"));
    }
}
