/*
 * Callbacks for a tap or a long press on a list item at a position.
 */
package com.tortemex.discovery.activity;

import android.view.View;

// 列表项点击回调
public interface ItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
