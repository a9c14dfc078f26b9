// Stand-in for the Emojicon library (com.rockerhieu.emojicon): a TextView; emoji in its text are
// drawn by the system font.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmojiconSize(int pixels) {
        // The library scales its emoji images to this size; the system font's emoji follow the
        // text size, so there is nothing to scale here.
    }
}
