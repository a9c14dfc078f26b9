/*
 * Abstract list adapter base that keeps an item list and a layout inflater taken from the given
 * context. It answers count, item and id queries and leaves getView to subclasses.
 */
package com.tortemex.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ListAdapterBase<T> extends BaseAdapter {
    protected final LayoutInflater inflater;

    private ArrayList<T> items;

    public ListAdapterBase(ArrayList<T> items, Context context) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items move.
        return position;
    }

}
