package com.tortemex.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the download pages; the page hands it to the quick-return helper, which hides the
 * header and footer bars while it scrolls.
 */
public class ScrollHideListView extends ListView {

    public ScrollHideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
