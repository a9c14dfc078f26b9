package com.squareup.picasso;

import java.util.Locale;

/**
 * The app's helper for Picasso's memory cache. It sits in Picasso's package because it reads
 * Picasso's package-private {@code cache} field.
 */
public class an {

    /** Empties the memory cache. */
    public static void a(Picasso picasso) {
        picasso.cache.clear();
    }

    /** The memory cache's size in megabytes, as shown in the settings, e.g. "3.2M". */
    public static String b(Picasso picasso) {
        return String.format(Locale.US, "%.1fM", picasso.cache.size() / (1024f * 1024f));
    }
}
