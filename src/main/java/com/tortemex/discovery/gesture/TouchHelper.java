package com.tortemex.discovery.gesture;

import android.view.MotionEvent;

import com.tortemex.discovery.view.LoadMoreListView;

/**
 * Answers a page's onTouch: the host may take a drag only while the page's list shows its first
 * row in full, i.e. cannot scroll further up.
 */
public class TouchHelper {

    public boolean handleTouch(MotionEvent ev, LoadMoreListView listView) {
        if (listView == null || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
