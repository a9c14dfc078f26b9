/*
 * Renders a 100 by 100 RoundedImageView filled with a red ColorDrawable into a bitmap, and checks
 * which pixels stay transparent with the oval attribute, with cornerRadius, and with no
 * attributes. FIT_XY stretches the drawable over the whole view, so any pixel that is not red was
 * clipped by the rounding.
 */
package com.tortemex.discovery.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tortemex.discovery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundedImageViewTest {

    /**
     * The view is laid out by hand at 0,0 to 100,100 without a parent, so drawing needs no measure
     * pass.
     */
    private static Bitmap draw(AttributeSet attrs) {
        RoundedImageView view = new RoundedImageView(RuntimeEnvironment.getApplication(), attrs);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void ovalDrawsACircleWithTransparentCorners() {
        Bitmap bitmap = draw(Robolectric.buildAttributeSet().addAttribute(R.attr.oval, "true").build());
        // (2,2) and (97,97) are about 67 pixels from the centre (50,50), outside a circle of
        // radius 50, while (50,1) is 49 from it and stays inside.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(97, 97));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 1));
    }

    @Test
    public void cornerRadiusRoundsOnlyTheCorners() {
        Bitmap bitmap = draw(Robolectric.buildAttributeSet().addAttribute(R.attr.cornerRadius, "20px").build());
        // With a 20-pixel radius only the corner squares are cut. (1,1) is about 27 pixels from
        // the arc centre at (20,20), while (25,1) and (1,25) lie past the 20-pixel corner, on the
        // straight edges.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(25, 1));
        assertEquals(Color.RED, bitmap.getPixel(1, 25));
    }

    @Test
    public void withoutAttributesItDrawsThePlainImage() {
        // A null AttributeSet leaves the corners square, so even pixel (0,0) is red.
        assertEquals(Color.RED, draw(null).getPixel(0, 0));
    }
}
