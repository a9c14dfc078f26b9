/*
 * Clips the ImageView's normal drawing to a circle or a rounded rectangle. Both attributes are
 * read once in the constructor, and onDraw rebuilds a clip path over the padded content area on
 * each frame before ImageView draws inside it. When both attributes are set, the circle wins.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tortemex.discovery.R;

/**
 * ImageView that draws its image as a circle (attribute oval) or with round corners (attribute
 * cornerRadius); with neither it draws as a plain ImageView.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;
    private final boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // recycle returns the TypedArray after use, so both values are copied into final fields
        // before it is called.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_cornerRadius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no shape requested, no path is built and the canvas is left unclipped.
        if (!oval && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The bounds exclude padding, so the padding stays outside the shape; e.g. a 100 px view
        // with 10 px padding on each side clips to an 80 px circle.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Restoring to the saved count limits the clip to this call, so drawing done after onDraw
        // returns is not cut to the shape.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
