package com.tortemex.discovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.tortemex.discovery.activity.InterestGuide;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.StandInServer;

/**
 * The README's start command; not a test of the suite (surefire's default names don't match it):
 * {@code mvn -B test -Dtest=StartApp [-Dstart.png=FILE]}. It starts the stand-in server, launches
 * the manifest's launcher activity as a first install does, leaves the guide pages by "just
 * listen" and the interest guide by "skip", waits until the home screen shows the server's cards,
 * prints the texts on the screen and saves a PNG of it (target/start.png unless named).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Activity screen = AppRun.launch();
        System.out.println("launched " + screen.getClass().getName());
        while (!(screen instanceof MainActivity)) {
            final Activity current = screen;
            if (screen instanceof StartActivity) {
                ViewPager guide = (ViewPager) screen.findViewById(R.id.viewpager);
                if (guide != null) {
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                    AppRun.until(() -> current.findViewById(R.id.just_listen) != null, 5000);
                    screen.findViewById(R.id.just_listen).performClick();
                }
            } else if (screen instanceof InterestGuide) {
                screen.findViewById(R.id.pass_btn).performClick();
            }
            if (!AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000)) {
                throw new IllegalStateException(screen.getClass().getSimpleName() + " led nowhere: " + AppRun.visibleTexts(screen));
            }
            Activity next = AppRun.next();
            System.out.println("then " + next.getClass().getName());
            screen = next;
        }
        ListView cards = (ListView) screen.findViewById(R.id.fragment_main_listview);
        boolean shown = AppRun.until(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 2, 30000);
        // pictures come from the server after the cards
        AppRun.until(() -> false, 2000);
        System.out.println(shown ? "home screen:" : "home screen without cards:");
        for (String text : AppRun.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        AppRun.savePng(screen, png);
        System.out.println("screen saved to " + png.getAbsolutePath());
    }
}
