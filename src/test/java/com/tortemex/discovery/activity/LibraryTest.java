/*
 * Checks favourites, login merging, subscriptions with their listen-dynamic tab, and listening
 * history against a StandInServer started fresh before each test. Tests log in by saving a User to
 * preferences and play audio through AudioPlayController, pumping a PlayServiceHost. They then
 * build the library screens with Robolectric and read their rows. Server-side effects are read
 * from server.store through kept. waitUntil polls a condition for up to 20 s, idling the main
 * looper on each pass.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.service.PlayServiceHost;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.AudioPlayController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * My library (J12, J13, J16): favourites, subscriptions with the listen-dynamic tab, listening
 * history, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    /**
     * Idles the main looper before each check and sleeps 20 ms between passes so background work
     * can progress. It fails the test with the given description once 20 s have passed.
     */
    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Writes only a local User, with nickname "user " plus the id, to preferences. No server call
     * is made.
     */
    private static void logIn(String userId) {
        User user = new User();
        user.setUserId(userId);
        user.setNickName("user " + userId);
        user.saveToPreference();
    }

    /** Plays one audio as a list does (AudioPlayController binds the service and plays). */
    private static void play(DemandAudio audio) {
        ArrayList<Audio> list = new ArrayList<Audio>();
        list.add(audio);
        AudioPlayController.bindAndPlayRecord(new PlayList(1, list, 0), new RecordV());
    }

    /**
     * Builds each row with getView and collects the text of the view with the given id when that
     * view is a TextView. Rows without one are skipped. A null adapter gives an empty list.
     */
    private static List<String> rowTexts(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            View text = row.findViewById(textId);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Locks server.store while scanning so the scan does not interleave with the server's own
     * writes. It returns the first record of the named list whose owner and field match, or null
     * when none does.
     */
    private JsonObject kept(String name, String owner, String field, String value) {
        synchronized (server.store) {
            for (int i = 0; i < server.store.list(name).size(); i++) {
                JsonObject record = server.store.list(name).get(i).getAsJsonObject();
                if (record.get("owner").getAsString().equals(owner) && record.get(field).getAsString().equals(value)) {
                    return record;
                }
            }
        }
        return null;
    }

    @Test
    public void favouriteFromThePlayerIsListedAndReachesTheServer() throws Exception {
        logIn("1007");
        final PlayServiceHost host = new PlayServiceHost(60000);
        play(PlayServiceHost.audio("10301"));
        // The player screen is built only once the host reports status 2 for the played audio.
        host.pumpUntil(() -> host.status() == 2);
        assertEquals(2, host.status());

        final PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // The favourite button is clicked only after the player screen has picked up the current
        // audio.
        waitUntil("the player's audio", () -> player.getCurrentAudio() != null);
        player.findViewById(R.id.iv_favorite).performClick();

        waitUntil("the favourite on the server", () -> kept("favorites", "1007", "objId", "10301") != null);
        // The record for user 1007 and object 10301 must carry status "1" and objType "1".
        assertEquals("1", kept("favorites", "1007", "objId", "10301").get("status").getAsString());
        assertEquals("1", kept("favorites", "1007", "objId", "10301").get("objType").getAsString());

        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.favorite_list);
        assertEquals(List.of("Business News 1"), rowTexts(list, R.id.title));
        // With one favourite listed, the empty-list view must be hidden.
        assertEquals(View.GONE, favourites.findViewById(R.id.view_list_empty).getVisibility());
    }

    @Test
    public void loggingInMovesTheAnonymousFavouritesToTheUser() throws Exception {
        // favoured on this phone before logging in, and on another phone by the user
        final DemandAudio here = PlayServiceHost.audio("10401");
        final DemandAudio elsewhereAudio = PlayServiceHost.audio("10402");
        // No user is logged in yet, so this favourite is stored without an owner and must move to
        // user 1002 on login.
        FavoriteManager.favoriteDemandAudio(here);
        // A favourite built by hand for user 1002 on the server, keyed as owner/objType/objId. Its
        // time is in whole seconds.
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("key", "1002/1/10402");
        elsewhere.addProperty("owner", "1002");
        elsewhere.addProperty("objType", "1");
        elsewhere.addProperty("objId", "10402");
        elsewhere.addProperty("status", "1");
        elsewhere.addProperty("time", System.currentTimeMillis() / 1000);
        server.store.keep("favorites", "key", elsewhere);

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking this button starts the passport activity for a result. That intent is taken
        // next and used to build it.
        login.findViewById(R.id.fenghuang).performClick();
        Intent toPassport = shadowOf(login).getNextStartedActivityForResult().intent;
        final JsonArray captchas = server.store.list("captchas");
        // The captcha count is noted before the passport screen opens, so a new captcha can be
        // detected. The newest captcha's code is the one that gets typed.
        final int before = captchas.size();
        final IfengLoginActivity passport = Robolectric.buildActivity(IfengLoginActivity.class, toPassport).setup().get();
        waitUntil("the captcha", () -> captchas.size() > before);
        ((EditText) passport.findViewById(R.id.account_input)).setText("night_owl");
        ((EditText) passport.findViewById(R.id.pass_word_input)).setText("secret1002");
        ((EditText) passport.findViewById(R.id.auth_code_input))
                .setText(captchas.get(captchas.size() - 1).getAsJsonObject().get("code").getAsString());
        passport.findViewById(R.id.login_bt).performClick();
        // The passport screen finishing marks the end of its login. Its result is then handed to
        // LoginActivity as RESULT_OK.
        waitUntil("the passport login", passport::isFinishing);
        shadowOf(login).receiveResult(toPassport, Activity.RESULT_OK, shadowOf(passport).getResultIntent());

        // Both the local favourite and the server's favourite must end up under user 1002.
        waitUntil("both favourites under the user", () -> {
            List<DemandAudio> mine = FavoriteManager.loadDemandFavorites("1002");
            return mine != null && mine.contains(here) && mine.contains(elsewhereAudio);
        });
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        List<String> titles = rowTexts((ListView) favourites.findViewById(R.id.favorite_list), R.id.title);
        // The list of titles is the failure message, so a miss shows what was listed instead.
        assertTrue(titles.toString(), titles.contains("Evening News 1"));
        assertTrue(titles.toString(), titles.contains("Evening News 2"));
    }

    @Test
    public void subscribedProgrammeIsListedAndItsNewEpisodeShowsInTheDynamicTab() throws Exception {
        logIn("1008");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class);
        detail.putExtra("id", "105");
        final ProgramDetailActivity programme = Robolectric.buildActivity(ProgramDetailActivity.class, detail).setup().get();
        // The subscribe button is clicked only after the programme has loaded.
        waitUntil("the programme", () -> programme.program != null);
        programme.subscribeButton.performClick();
        waitUntil("the subscription on the server", () -> kept("subscriptions", "1008", "programId", "105") != null);

        SubscribeActivity subscriptions = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // The subscriptions screen must list exactly the one programme.
        assertEquals(List.of("Science News"), rowTexts((ListView) subscriptions.findViewById(R.id.list_view), R.id.article_title));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // Tab 1 holds the listen-dynamic list, which must first show the latest existing episode.
        pager.setCurrentItem(1);
        final ListView dynamics = (ListView) main.findViewById(R.id.srl_demand_audio_listview);
        waitUntil("the programme's newest episode", () -> dynamicTitles(dynamics).contains("Science News 4"));

        // a new episode comes out on the server; the home page syncs the subscriptions
        Thread.sleep(1100);
        // deepCopy keeps the id and title changes off audio 10504 already in the store.
        JsonObject episode = server.store.byId("audios", "10504").deepCopy();
        episode.addProperty("id", 10505);
        episode.addProperty("title", "Science News 5");
        episode.addProperty("createTime", System.currentTimeMillis() / 1000);
        server.store.list("audios").add(episode);
        // Going back to tab 0 is expected to start the subscription sync, which must light the red
        // dot on tab 1 and add the new episode.
        pager.setCurrentItem(0);

        waitUntil("the red dot", () -> tabRedDot(main, 1).getVisibility() == View.VISIBLE);
        waitUntil("the new episode", () -> dynamicTitles(dynamics).contains("Science News 5"));
    }

    /**
     * The first child of tab_indicator is the strip of tabs. Its child at the tab's index holds
     * that tab's red dot.
     */
    private static View tabRedDot(MainActivity main, int tab) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_indicator)).getChildAt(0);
        return strip.getChildAt(tab).findViewById(R.id.iv_red);
    }

    /**
     * Reads the adapter's items, not views, and keeps the titles of ListenDynamicItem entries.
     * Other items and null titles are skipped.
     */
    private static List<String> dynamicTitles(ListView list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ListenDynamicItem && ((ListenDynamicItem) item).getTitle() != null) {
                titles.add(((ListenDynamicItem) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void playedAudioIsInTheHistoryAndCanBeDeleted() throws Exception {
        final PlayServiceHost host = new PlayServiceHost(60000);
        play(PlayServiceHost.audio("10601"));
        // Waits until the played audio has reached the listening history before the history screen
        // is built.
        host.pumpUntil(() -> ListenHistoryDao.hasDemandHistory(10601));

        ListenHistoryActivity history = Robolectric.buildActivity(ListenHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.list);
        assertTrue(rowTexts(list, R.id.tv_audio_name).contains("Jazz Music 1"));

        // The title bar's end text is clicked before rows are picked.
        history.findViewById(R.id.title_bar_ending_text).performClick();
        // Clicks every AudioItem row holding audio 10601, then the count view, and idles so the
        // deletion runs.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof AudioItem
                    && ((AudioItem) list.getAdapter().getItem(i)).audio.getId() == 10601) {
                list.performItemClick(null, i, i);
            }
        }
        history.findViewById(R.id.count).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The audio must be gone from both the history store and the rebuilt rows.
        assertFalse(ListenHistoryDao.hasDemandHistory(10601));
        assertFalse(rowTexts(list, R.id.tv_audio_name).contains("Jazz Music 1"));
    }
}
