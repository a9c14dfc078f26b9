package com.tortemex.discovery.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {

    @Test
    public void clearFinishesWhatItHolds() {
        // the stack is the JVM's one: home screens of earlier tests may still be in it
        ActivityStack.getInstance().clear();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack stack = ActivityStack.getInstance();
        stack.add(first);
        stack.add(second);
        assertEquals(2, stack.getActivities().size());

        stack.clear();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue("the receivers then see no open screen", stack.getActivities().isEmpty());
    }
}
