package com.tortemex.discovery.gesture;

import android.view.MotionEvent;

/**
 * A pager page whose host forwards touch events to it: the page answers whether the host may
 * take the drag (its list is at the top).
 */
public interface PageAware {
    boolean onTouch(MotionEvent ev);
}
