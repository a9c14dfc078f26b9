/*
 * Text view that keeps a full and a shortened copy of its text and shows one of them according to
 * the expanded flag, with an ExpandToggleListener as its click listener. setText stores the full
 * text, derives the shortened copy through trimText, and updateText hands the selected copy to
 * TextView. The trimmed flag set by trimText decides whether onDraw paints an arrow bitmap in the
 * bottom-right corner.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tortemex.discovery.R;

public class ExpandableTextView extends TextView {

    private CharSequence trimmedText;
    private int trimLength;
    private CharSequence fullText;
    boolean trimmed;
    boolean expanded = true;
    private TextView.BufferType bufferType;
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint();
    private final Bitmap collapseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_up);
    private final Bitmap expandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_down);


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.bufferType != null) {
            updateText();
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        this.trimLength = a.getInt(0, 65);
        a.recycle();
        setOnClickListener(new ExpandToggleListener(this));
    }

    /**
     * When the full text is longer than trimLength, trimLength + 1 characters are kept (for
     * example 66 of a 100-character text when trimLength is 65) and trimmed is set; the argument
     * is ignored in favour of fullText.
     */
    private CharSequence trimText(CharSequence charSequence) {
        if (this.fullText != null && this.fullText.length() > this.trimLength) {
            this.trimmed = true;
            return new SpannableStringBuilder(this.fullText, 0, this.trimLength + 1);
        } else {
            this.trimmed = false;
        }
        return this.fullText;
    }

    final void updateText() {
        super.setText(getDisplayText(), this.bufferType);
    }

    /**
     * expanded true selects the trimmed copy; false selects the full text.
     */
    private CharSequence getDisplayText() {
        return this.expanded ? this.trimmedText : this.fullText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.trimmed) {
            this.bounds.set((float)(getWidth() - this.collapseBitmap.getWidth()), (float)(getHeight() - this.collapseBitmap.getHeight()), (float)getWidth(), (float)getHeight());
            // Either arrow is drawn 20px in from the right and bottom edges, positioned by the
            // collapse bitmap's size.
            if (this.expanded) {
                if (this.collapseBitmap != null) {
                    canvas.drawBitmap(this.collapseBitmap, (float)(getWidth() - this.collapseBitmap.getWidth()-20), (float)(getHeight() - this.collapseBitmap.getHeight()-20), this.paint);
                }
            } else if (this.expandBitmap != null) {
                canvas.drawBitmap(this.expandBitmap, (float)(getWidth() - this.collapseBitmap.getWidth()-20), (float)(getHeight() - this.collapseBitmap.getHeight()-20), this.paint);
            }
        }
    }

    /**
     * The length computed here replaces any value from the attribute or setTrimLength on every
     * call. Example: 1080px wide at density 3 with 42px text gives (1080 - 87) / 42 = 23
     * characters per line, and 23 times 2.7 gives 62.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // 按屏幕宽度和字号估算截断长度
        trimLength=(int)(((int)((getResources().getDisplayMetrics().widthPixels-29*getResources().getDisplayMetrics().density)/getTextSize())*2.7));
        this.fullText = text;
        this.trimmedText = trimText(text);
        this.bufferType = type;
        updateText();
    }

    /**
     * The new length lasts only until the next setText, which recomputes it.
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        this.trimmedText = trimText(this.fullText);
        updateText();
    }
}
