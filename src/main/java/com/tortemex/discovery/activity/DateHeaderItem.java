/*
 * A recommend-list row holding an already formatted day label, created with view type 0 so it pins
 * as a header.
 */
package com.tortemex.discovery.activity;

class DateHeaderItem extends RecommendListItem {

    public final String date;

    public DateHeaderItem(int viewType, String date) {
        super(viewType);
        this.date = date;
    }
}
