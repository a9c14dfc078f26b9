package com.tortemex.discovery.gesture;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a page's header cover by the factor the pages pass: screen width / 640, the width the
 * covers are made for (e.g. def_imgbg_640_640), so the cover comes out at screen width.
 */
public class CornerTransform implements Transformation {

    private final float scale;

    public CornerTransform(float scale) {
        this.scale = scale;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        if (width == source.getWidth() && height == source.getHeight()) {
            return source;
        }
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso expects the source to be recycled whenever a different bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "scale" + scale;
    }
}
