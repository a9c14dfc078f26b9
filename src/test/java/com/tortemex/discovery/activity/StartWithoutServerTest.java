/*
 * Runs the launch path against a StandInServer set unreachable. StartActivity is built from the
 * package's launch intent, and the test waits for it to start another activity. It then builds
 * that MainActivity itself and waits for its feed load to end. The Before hook stores the current
 * version name under currentversioncode and sets isexcuteinterst before any activity is created.
 * The After hook clears the unreachable flag so later tests in the same process reach the server
 * again.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.AppRun;
import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * With the network up and the server unreachable, the start offers no retry (its retry
 * view is for no network) and goes on to the home screen, whose feed fails: the progress stops,
 * the load-failed toast shows and no card is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWithoutServerTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private StandInServer server;

    @Before
    public void serverUnreachable() {
        server = StandInServer.start();
        // Set before any activity is built, so every request the start screen and the home feed
        // send meets the unreachable server.
        server.unreachable = true;
        PrefsManager.getInstance().putString("currentversioncode", DeviceUtils.getAppVersionName());
        PrefsManager.getInstance().putBoolean("isexcuteinterst", true);
    }

    @After
    public void serverBack() {
        // The guard covers the case where StandInServer.start() threw and the field was never
        // assigned.
        if (server != null) {
            server.unreachable = false;
        }
    }

    @Test
    public void theStartGoesOnToAHomeScreenThatSaysItsFeedFailed() {
        Application app = RuntimeEnvironment.getApplication();
        // Built from the intent the package manager returns for the package, which is the same
        // intent a launcher would send.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The network is up, so the retry layout stays GONE even though the server cannot be
        // reached.
        assertEquals(View.GONE, start.findViewById(R.id.error_layout).getVisibility());
        // Polls for up to 10000 ms. peekNextStartedActivity leaves the intent queued, so the next
        // line can still take it.
        assertTrue("the splash leads on", AppRun.until(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        // Robolectric records startActivity without running it, so the test takes the intent from
        // the application's shadow and builds the next screen itself.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        View progress = main.findViewById(R.id.fragment_main_progressBar);
        // The progress bar turning GONE marks the end of the failed load. The toast check on the
        // next line depends on this wait having finished.
        assertTrue("the feed fails", AppRun.until(() -> progress.getVisibility() == View.GONE, 10000));
        assertEquals(app.getString(R.string.default_error_label), ShadowToast.getTextOfLatestToast());
        ListView cards = (ListView) main.findViewById(R.id.fragment_main_listview);
        // An empty feed leaves the adapter holding only the list's header and footer views, so its
        // count equals their sum.
        assertEquals("no card", cards.getHeaderViewsCount() + cards.getFooterViewsCount(), cards.getAdapter().getCount());
    }
}
