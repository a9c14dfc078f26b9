/*
 * List row holding the date text shown as a section header in the history list.
 */
package com.tortemex.discovery.activity;

class HeaderItem extends ListItem {
    public final String text;

    public HeaderItem(int viewType, String text) {
        super(viewType);
        this.text = text;
    }
}
