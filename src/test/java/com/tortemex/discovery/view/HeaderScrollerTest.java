package com.tortemex.discovery.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stretchable page headers: a pull grows the header up to its maximum, a push or the release
 * animation brings it back, never below its resting height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderScrollerTest {

    @Test
    public void dragsStayBetweenRestAndMaximumAndSetTheHeaderHeight() {
        View header = new View(RuntimeEnvironment.getApplication());
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        HeaderScroller scroller = new HeaderScroller(header, 1080, 702);
        scroller.setOffset(702);

        scroller.scrollBy(300);
        assertEquals(1002, scroller.getOffset());
        assertEquals(1002, header.getLayoutParams().height);

        scroller.scrollBy(300);
        assertEquals(1080, scroller.getOffset());

        scroller.scrollBy(-1000);
        assertEquals(702, scroller.getOffset());
        assertEquals(702, header.getLayoutParams().height);
    }
}
