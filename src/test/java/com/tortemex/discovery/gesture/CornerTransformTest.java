/*
 * Checks how CornerTransform scales a bitmap by the factor it is built with, and when it returns
 * the source itself.
 */
package com.tortemex.discovery.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The header covers: a 640 px cover comes out at the screen width the pages pass as 1080 / 640.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CornerTransformTest {

    @Test
    public void scalesTheCoverToTheScreenWidth() {
        Bitmap cover = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
        // The f makes this float division: 1080 / 640f is 1.6875, so 640 × 1.6875 = 1080 wide and
        // 320 × 1.6875 = 540 high, the sizes asserted next; integer 1080 / 640 would give 1.
        Bitmap result = new CornerTransform(1080 / 640f).transform(cover);
        assertEquals(1080, result.getWidth());
        assertEquals(540, result.getHeight());
        assertTrue("Picasso wants the source recycled when another bitmap is returned", cover.isRecycled());
    }

    @Test
    public void aFactorOfOneKeepsTheSource() {
        Bitmap cover = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        // assertSame checks identity rather than equal pixels, so with factor 1 no new bitmap may
        // be made.
        assertSame(cover, new CornerTransform(1f).transform(cover));
    }
}
