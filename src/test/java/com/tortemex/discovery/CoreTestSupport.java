package com.tortemex.discovery;

import com.tortemex.discovery.cache.DatabaseHelper;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new FMApplication for each test, but DatabaseManager and PrefsManager keep
 * the first one's database helper and preferences (with what earlier tests stored) in static
 * fields. A test that starts with isolate() gets them set up again over its own application;
 * restore() hands the shared ones back, so what it stored does not reach later tests.
 */
public final class CoreTestSupport {

    private static final String[][] FIELDS = {
            {"DatabaseManager", "instance"}, {"DatabaseManager", "helper"},
            {"PrefsManager", "instance"}, {"PrefsManager", "preferences"}, {"PrefsManager", "editor"}};
    private static final Object[] shared = new Object[FIELDS.length];

    private CoreTestSupport() {
    }

    public static void isolate() throws Exception {
        for (int i = 0; i < FIELDS.length; i++) {
            shared[i] = field(i).get(null);
            field(i).set(null, null);
        }
        DatabaseManager.initialize(new DatabaseHelper());
    }

    public static void restore() throws Exception {
        for (int i = 0; i < FIELDS.length; i++) {
            field(i).set(null, shared[i]);
        }
    }

    private static Field field(int i) throws Exception {
        Class<?> type = FIELDS[i][0].equals("DatabaseManager") ? DatabaseManager.class : PrefsManager.class;
        Field field = type.getDeclaredField(FIELDS[i][1]);
        field.setAccessible(true);
        return field;
    }
}
