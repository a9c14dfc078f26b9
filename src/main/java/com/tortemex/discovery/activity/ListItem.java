/*
 * Base list row whose viewType tells the history adapter which layout to use: 0 for headers and 1
 * for audio.
 */
package com.tortemex.discovery.activity;

class ListItem {
    public final int viewType;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }
}
