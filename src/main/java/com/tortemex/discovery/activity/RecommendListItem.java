/*
 * Base row for the recommend list; viewType decides how the adapter renders the row and whether it
 * pins.
 */
package com.tortemex.discovery.activity;

class RecommendListItem {

    public final int viewType;

    public RecommendListItem(int viewType) {
        this.viewType = viewType;
    }
}
