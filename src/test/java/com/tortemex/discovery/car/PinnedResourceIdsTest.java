/*
 * Resolves raw integer resource ids through the app's Resources and compares the entry names,
 * types, strings and array lengths with what the code that uses those numbers expects.
 * ResourceIconMap is checked by the entry names its values resolve to.
 */
package com.tortemex.discovery.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Number literals in the code reach the resources pinned for them in res/values/public.xml. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourceIdsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void carChannelIconsResolveToTheirDrawables() {
        // get takes the number and returns a drawable id. The test compares entry names, not the
        // ids themselves.
        ResourceIconMap icons = new ResourceIconMap();
        assertEquals("car_youshengxiaoshuo", res.getResourceEntryName(icons.get(171)));
        assertEquals("car_yueyu", res.getResourceEntryName(icons.get(187)));
        // For 188 it is enough that a drawable loads.
        assertNotNull(res.getDrawable(icons.get(188), null));
    }

    @Test
    public void layoutAndStringNumbersResolve() {
        // SpecialActivity.setContentView(2130903105); ExitTimerActivity's toast getString(2131165284, minutes)
        assertEquals("layout", res.getResourceTypeName(2130903105));
        assertEquals("activity_special", res.getResourceEntryName(2130903105));
        // The format string receives 30L as its one argument.
        assertEquals("30分钟后停止播放", res.getString(2131165284, 30L));
        // ExitTimerActivity reads labels and values of the same rows by number
        assertEquals(res.getStringArray(2131558403).length, res.getIntArray(2131558401).length);
    }
}
