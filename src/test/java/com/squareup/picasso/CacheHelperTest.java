/*
 * Puts one bitmap into a Picasso memory cache and checks the size text the an helper reports for
 * that Picasso instance, both with the bitmap and after an.a. The cache is built with an 8 MiB
 * limit and handed to the Picasso builder, so the helper sees the same cache the test fills. The
 * instance is shut down in finally so its threads stop even when an assertion fails.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's helper {@link an}: reports the memory cache's size and clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheHelperTest {

    @Test
    public void reportsTheSizeInMegabytesAndClears() {
        // An 8 MiB limit is large enough that the 2.5 MiB bitmap is kept and not evicted.
        LruCache cache = new LruCache(8 * 1024 * 1024);
        Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).memoryCache(cache).build();
        try {
            // 1024 x 640 pixels of 4 bytes: 2.5 MiB.
            cache.set("cover", Bitmap.createBitmap(1024, 640, Bitmap.Config.ARGB_8888));
            // 1024 * 640 * 4 = 2,621,440 bytes, and 2,621,440 / 1,048,576 = 2.5, so the expected
            // text is "2.5M".
            assertEquals("2.5M", an.b(picasso));

            an.a(picasso);
            // After an.a the test expects the cache to be empty, and the reported size then reads
            // "0.0M".
            assertEquals(0, cache.size());
            assertEquals("0.0M", an.b(picasso));
        } finally {
            picasso.shutdown();
        }
    }
}
