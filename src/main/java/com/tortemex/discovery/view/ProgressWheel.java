/*
 * Draws a round download indicator inside the largest centered square of the view. onDraw paints
 * the inner drawable at its own size, capped to that square, and then, when the ring is on, a full
 * track circle with an arc of progress degrees over it. Each setter stores its value and calls
 * invalidate, so the next frame shows it, and the setters may be called in any order.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download button of a list row: an inner icon (innerResId) and, while drawOuter is set, a ring
 * around it filled clockwise from the top by progress degrees (0 to 360).
 */
public class ProgressWheel extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress;
    private int innerResId;
    private boolean drawOuter;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp converted to pixels, e.g. 3 px at density 1.5. Both paints share this
        // width, so the arc lies exactly over the track.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#ffdddddd"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.parseColor("#ffe14138"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setInnerResId(int innerResId) {
        this.innerResId = innerResId;
        invalidate();
    }

    public void setDrawOuter(boolean drawOuter) {
        this.drawOuter = drawOuter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the side of the largest centered square, and left and top place it; e.g. a
        // 100x60 view gives size 60, left 20, top 0.
        int size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        if (innerResId != 0) {
            Drawable inner = getResources().getDrawable(innerResId);
            // A drawable that reports no intrinsic size (0 or less) is stretched to the square,
            // and a larger one is shrunk to it. Each axis is capped on its own, so the aspect
            // ratio can change.
            int w = Math.min(size, inner.getIntrinsicWidth() > 0 ? inner.getIntrinsicWidth() : size);
            int h = Math.min(size, inner.getIntrinsicHeight() > 0 ? inner.getIntrinsicHeight() : size);
            int x = (getWidth() - w) / 2;
            int y = (getHeight() - h) / 2;
            inner.setBounds(x, y, x + w, y + h);
            inner.draw(canvas);
        }
        if (drawOuter) {
            // A stroke is centered on its path, so insetting the oval by half the stroke width
            // keeps the whole ring inside the square instead of cut at the view's edges.
            float half = arcPaint.getStrokeWidth() / 2;
            ringBounds.set(left + half, top + half, left + size - half, top + size - half);
            canvas.drawOval(ringBounds, trackPaint);
            // Start angle -90 is the top of the circle and a positive sweep runs clockwise, so
            // progress 90 fills the top-right quarter.
            canvas.drawArc(ringBounds, -90, progress, false, arcPaint);
        }
    }
}
