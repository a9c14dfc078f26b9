/*
 * Checks that ActivityStack.clear finishes every activity added to the shared instance and then
 * holds none. Two activities are built through Robolectric's full lifecycle, added and counted,
 * and then cleared; the asserts read isFinishing on each one and then the stack's list.
 */
package com.tortemex.discovery.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tortemex.discovery.AppProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void clearFinishesWhatItHolds() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack stack = ActivityStack.getInstance();
        stack.add(first);
        stack.add(second);
        // The count of two shows both adds landed before clear, so the empty list checked later
        // comes from clear and not from a failed add.
        assertEquals(2, stack.getActivities().size());

        stack.clear();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue("the receivers then see no open screen", stack.getActivities().isEmpty());
    }
}
