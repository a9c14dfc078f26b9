/*
 * Opens MainActivity on tab index 3 through the Screens helpers and taps the Specials tile in the
 * channel grid. It follows each recorded start intent into the next screen, waiting with
 * Screens.until while lists load from the server. It checks the first special's title, its three
 * resources and the row at which its first audio appears.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J6: the specials channel of the category tab lists the specials; a special shows its audios.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void specialChannelListsSpecialsAndASpecialShowsItsAudios() throws Exception {
        // key_index 3 selects the category tab that holds the channel grid.
        MainActivity main = Screens.open(MainActivity.class, Screens.intent(MainActivity.class).putExtra("key_index", 3));
        final GridView channels = (GridView) main.findViewById(R.id.grid_right);
        // The grid fills from the server, so the test waits until a Specials tile exists before
        // tapping it.
        Screens.until("the channel grid", () -> Screens.positionOf(channels, "Specials") >= 0);
        Screens.tap(channels, "Specials");

        final SpecialActivity specials = Screens.follow(main, SpecialActivity.class);
        // The server is expected to list five specials.
        Screens.until("the specials", () -> specials.specials.size() == 5);
        // The special at position 0 is opened; its detail screen is expected to be the one titled
        // Jazz Evenings.
        specials.listView.performItemClick(null, 0, 0);

        final SpecialDetailActivity detail = Screens.follow(specials, SpecialDetailActivity.class);
        Screens.until("the special's audios", () -> detail.special != null && detail.adapter != null);
        assertEquals("Jazz Evenings", detail.special.getSpecialTitle());
        assertEquals(3, detail.special.getResourceList().size());
        // The first audio's row is expected at position 4 (written as 2 + 2) of the detail list.
        Screens.until("the audio rows", () -> Screens.positionOf(detail.listView, "Piano Music 1") == 2 + 2);
    }
}
