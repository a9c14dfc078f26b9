package com.tortemex.discovery.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the height of a stretchable page header between a minimum and a maximum and applies it
 * to the header's layout height. Drags grow or shrink it by a delta; animations set it outright.
 */
public class HeaderScroller {

    private final View header;
    private final int maxHeight;
    private final int minHeight;
    private int offset;

    public HeaderScroller(View header, int maxHeight, int minHeight) {
        this.header = header;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.offset = minHeight;
    }

    /**
     * The header's current height.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Sets the height, kept within [minHeight, maxHeight].
     */
    public void setOffset(int height) {
        offset = Math.max(minHeight, Math.min(maxHeight, height));
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params != null) {
            params.height = offset;
            header.setLayoutParams(params);
        }
    }

    /**
     * Grows the height by delta (shrinks it when delta is negative).
     */
    public void scrollBy(int delta) {
        setOffset(offset + delta);
    }
}
