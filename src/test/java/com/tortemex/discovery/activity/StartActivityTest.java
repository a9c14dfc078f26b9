/*
 * Runs the app from its start screen with AppRun, which launches StartActivity, waits on
 * conditions up to a time limit and turns recorded start intents into the next activity. The
 * @Before hook marks the user as returning by storing the current version name and the
 * interest-guide flag; the first-run test removes both to see the guides. A started screen is
 * detected by peeking at the application's intent queue. Results are compared with the server's
 * cards data file and with the server store's personal settings and ad events.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.AppRun;
import com.tortemex.discovery.R;
import com.tortemex.discovery.ad.AdHelper;
import com.tortemex.discovery.ad.Service.AdService;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.StandInServer;

/**
 * The start: from the launcher to the home screen with the server's cards; the retry view when
 * there is no network; a first run through the guide and the interest guide; the splash ad of the
 * ad server; push taps.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void returningUser() {
        // With the current version name stored and the interest flag set, the start goes straight
        // on instead of showing the guides.
        PrefsManager.getInstance().putString("currentversioncode", DeviceUtils.getAppVersionName());
        PrefsManager.getInstance().putBoolean("isexcuteinterst", true);
    }

    private static boolean started() {
        // Peeks without consuming, so AppRun.next or getNextStartedActivity can still take the
        // intent.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The ids of the server's fixed home cards in their sort order. */
    private static List<String> serverCards() throws IOException {
        Map<Integer, String> bySort = new TreeMap<Integer, String>();
        // Reads the server's own data file from a path relative to the working directory, so the
        // expected order follows edits to that file.
        try (FileReader in = new FileReader("stubs/server/data/cards.json")) {
            for (JsonElement card : JsonParser.parseReader(in).getAsJsonArray()) {
                // Only cards with a fixed key count toward the expected list.
                if (card.getAsJsonObject().has("fixed")) {
                    // TreeMap keyed by sort orders the ids by ascending sort, and a repeated sort
                    // value keeps only the later card; for example, sorts 3, 1, 2 give the ids for
                    // 1, 2, 3.
                    bySort.put(card.getAsJsonObject().get("sort").getAsInt(), card.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return new ArrayList<String>(bySort.values());
    }

    @Test
    public void launcherLeadsToTheHomeScreenWithTheServersCards() throws IOException {
        Activity start = AppRun.launch();
        assertTrue(start instanceof StartActivity);
        assertTrue("the splash leads on", AppRun.until(StartActivityTest::started, 10000));
        Activity main = AppRun.next();
        assertTrue(main instanceof MainActivity);

        ListView list = (ListView) main.findViewById(R.id.fragment_main_listview);
        // Waits up to 20 s for the adapter to hold more than two entries, so the server's cards
        // have arrived.
        assertTrue("the cards arrive", AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 20000));
        // The list carries header views, so its adapter is a HeaderViewListAdapter wrapping the
        // HomeCardAdapter.
        HomeCardAdapter adapter = (HomeCardAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> shown = new ArrayList<String>();
        // The last adapter item is left out, and the items before it must be the fixed cards in
        // sort order.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            shown.add(((Card) adapter.getItem(i)).getId());
        }
        assertEquals(serverCards(), shown);
        assertTrue(AppRun.visibleTexts(main).contains("/ Editors' picks /"));
    }

    @Test
    public void withoutNetworkTheStartOffersRetryAndGoesOnOnceItIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the start shows the error
        // layout.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity start = (StartActivity) AppRun.launch();
        View retry = start.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(start.getString(R.string.no_network_error_label),
                ((TextView) start.findViewById(R.id.errorMsg)).getText().toString());

        start.findViewById(R.id.error_view_refresh_btn).performClick();
        // The condition never holds, so this only lets 3 s pass for the retry to fail.
        AppRun.until(() -> false, 3000);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // While offline, no next screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A connected Wi-Fi network that is available, so the next retry succeeds.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start.findViewById(R.id.error_view_refresh_btn).performClick();
        // The error view is hidden on the tap itself, before the start moves on.
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(AppRun.until(StartActivityTest::started, 10000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunLeadsThroughTheGuideAndTheInterestGuideToTheHomeScreen() {
        // Removing both keys makes the start treat this as a first run.
        PrefsManager.getInstance().remove("currentversioncode");
        PrefsManager.getInstance().remove("isexcuteinterst");
        StartActivity start = (StartActivity) AppRun.launch();
        ViewPager guide = (ViewPager) start.findViewById(R.id.viewpager);
        // The guide has five pages, and jumping to the last one (index 4) without animation brings
        // up its just_listen button.
        assertEquals(5, guide.getAdapter().getCount());
        guide.setCurrentItem(4, false);
        // The button exists only once the last page is laid out, so the test waits up to 5 s.
        assertTrue(AppRun.until(() -> start.findViewById(R.id.just_listen) != null, 5000));
        start.findViewById(R.id.just_listen).performClick();

        InterestGuide interest = (InterestGuide) AppRun.next();
        // The gender and identity taps are stored below as interstgender "1" and interstidentity
        // 1.
        interest.findViewById(R.id.male).performClick();
        interest.findViewById(R.id.boss_icon).performClick();
        LinearLayout cards = (LinearLayout) interest.findViewById(R.id.interest_container);
        assertTrue("the interest cards arrive", AppRun.until(() -> cards.getChildCount() > 0, 20000));
        // The first card of the first row of interest cards is picked, after which confirm is
        // enabled.
        View firstCard = ((ViewGroup) cards.getChildAt(0)).getChildAt(0);
        firstCard.performClick();
        assertTrue(interest.findViewById(R.id.interest_confirm_btn).isEnabled());
        interest.findViewById(R.id.interest_confirm_btn).performClick();

        assertEquals("1", PrefsManager.getInstance().getString("interstgender"));
        assertEquals(1, PrefsManager.getInstance().getInt("interstidentity"));
        assertTrue(PrefsManager.getInstance().getBooleanOrFalse("isexcuteinterst"));
        String chosen = PrefsManager.getInstance().getString("select_card");
        // The stored choice is JSON text, and it must contain localType "2".
        assertTrue(chosen, chosen.contains("\"localType\":\"2\""));
        MainActivity main = (MainActivity) AppRun.next();
        // the home screen sends the choice as the device's personal setting
        assertTrue(AppRun.until(() -> StandInServer.start().store.find("personalSettings", "device", DeviceUtils.getDeviceId()) != null, 20000));
        // The card the server received must equal the stored select_card text exactly.
        assertEquals(chosen, StandInServer.start().store.find("personalSettings", "device", DeviceUtils.getDeviceId()).get("card").getAsString());
        assertTrue(main.findViewById(R.id.fragment_main_listview) != null);
    }

    @Test
    public void theSplashShowsTheAdServersAdAndATapOpensItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        // This call does not fetch directly; it records a service start that carries the fetch
        // request.
        AdHelper.getAdAsync(app, "320x470", DeviceUtils.getAppVersionName(), DeviceUtils.getDeviceId(), "1");
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The IntentService is run synchronously with handleIntent, so the ad model is cached
        // before the start screen opens.
        Robolectric.buildIntentService(AdService.class, fetch).create().handleIntent();
        assertTrue("the ad is cached", AdHelper.getCurrentAdModel(app) != null);

        StartActivity start = (StartActivity) AppRun.launch();
        ImageView ad = (ImageView) start.findViewById(R.id.iv_ad);
        assertTrue("the ad shows", AppRun.until(() -> ad.getVisibility() == View.VISIBLE && ad.getDrawable() != null, 10000));
        ad.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The opened page is the cached ad's own link URL.
        assertEquals(AdHelper.getCurrentAdModel(app).getLink().getUrl(), page.getStringExtra("url"));
        // Tapping the ad also finishes the splash.
        assertTrue(start.isFinishing());
        JsonObject events = StandInServer.start().store.object("adEvents");
        // Events are keyed by ad id 701, which gains a click entry once the tap reaches the
        // server.
        assertTrue("the click is counted", AppRun.until(() -> events.has("701") && events.getAsJsonObject("701").has("click"), 10000));
    }

    @Test
    public void aPushTapOpensTheAudioOrTheStationItCarries() {
        DemandAudio audio = new DemandAudio();
        audio.setId(10145);
        audio.setProgramId(101);
        Bundle message = new Bundle();
        message.putParcelable("resource", audio);
        // Marked as a push tap; a message bundle holding a resource parcelable sends the start to
        // the episode player.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("push", "push").putExtra("source", "push").putExtra("message", message);
        AppRun.start(tap);
        assertTrue(AppRun.until(StartActivityTest::started, 10000));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("push", false));

        // startFinished is static and still set from the first launch, so it is reset before the
        // same tap intent is started again.
        StartActivity.startFinished = false;
        LiveAudio live = new LiveAudio();
        live.setId(2);
        message = new Bundle();
        // A tv entry in place of resource sends the start to the station player, with the id
        // passed as the string "2" in key_tvid.
        message.putParcelable("tv", live);
        tap.putExtra("message", message);
        AppRun.start(tap);
        assertTrue(AppRun.until(StartActivityTest::started, 10000));
        Intent station = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAudioPlayActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("2", station.getStringExtra("key_tvid"));
    }
}
