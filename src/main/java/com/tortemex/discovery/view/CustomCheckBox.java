/*
 * Compound button in checkbox style whose text is offset by the width of its background drawable
 * rather than its button drawable.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CustomCheckBox extends CompoundButton {
    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getCompoundPaddingLeft() {
        // With a 48px-wide background the left compound padding is 48, so the text begins just
        // past it; without a background the default padding applies.
        Drawable buttonDrawable = getBackground();
        if (buttonDrawable != null) {
            return buttonDrawable.getIntrinsicWidth();
        } else {
            return super.getCompoundPaddingLeft();
        }
    }
}
