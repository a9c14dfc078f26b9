/*
 * Text view that centres its left compound drawable and its text together by shifting the canvas
 * before the normal draw.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {



    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWdith = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = 0;
            drawableWidth = drawableLeft.getIntrinsicWidth();
            // Only the left drawable counts. Example: width 300, text 100, drawable 24 and padding
            // 8 give a body of 132 and a shift of (300 - 132 - 20) / 2 = 74px; the extra 20 is
            // taken off before halving.
            float bodyWidth = textWdith + drawableWidth + drawablePadding;

            // 将图标和文字整体平移到中间
            canvas.translate((getWidth() - bodyWidth-20) / 2, 0);
        }
        super.onDraw(canvas);


    }

}
