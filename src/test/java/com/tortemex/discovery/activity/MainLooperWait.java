/*
 * Runs the paused main looper in a poll loop until a condition holds, failing the test once the
 * deadline passes. Each pass idles the looper before it checks the condition, so answers posted
 * from network threads are delivered first.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the paused main looper deliver network answers until a condition holds (10 s at most). */
final class MainLooperWait {
    private MainLooperWait() {
    }

    static void until(String what, BooleanSupplier condition) {
        long giveUp = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > giveUp) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep gives background threads time to post work before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
