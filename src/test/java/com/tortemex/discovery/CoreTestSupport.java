package com.tortemex.discovery;

import com.tortemex.discovery.cache.DatabaseHelper;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new FMApplication for each test, but DatabaseManager and PrefsManager keep
 * the first one's database helper and preferences (with what earlier tests stored) in static
 * fields; clearing them before a test sets them up again over this test's application.
 */
public final class CoreTestSupport {

    private CoreTestSupport() {
    }

    public static void freshDatabaseAndPreferences() throws Exception {
        clear(DatabaseManager.class, "instance");
        clear(DatabaseManager.class, "helper");
        clear(PrefsManager.class, "instance");
        clear(PrefsManager.class, "preferences");
        clear(PrefsManager.class, "editor");
        DatabaseManager.initialize(new DatabaseHelper());
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
