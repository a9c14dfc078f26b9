/*
 * Shows the activity's search history words as rows, each with a title, a delete button and a
 * divider. The adapter reads SearchActivity.historyWords directly, so changes made elsewhere
 * appear after notifyDataSetChanged. Each delete button carries its row index as its view id, and
 * SearchHistoryDeleteListener reads that id to know which word to remove.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;

public class SearchHistoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    final SearchActivity activity;

    public SearchHistoryAdapter(SearchActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The shared list is read on every call, so the count reflects removals made by the delete
        // and clear listeners.
        return activity.historyWords.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row; getView reads the words from historyWords instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = inflater.inflate(R.layout.list_item_search_history, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delete_view);
            holder.dividerView = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // The delete button's id carries the row position for the delete listener
        holder.deleteView.setId(position);
        holder.titleView.setText(activity.historyWords.get(position));
        holder.deleteView.setOnClickListener(new SearchHistoryDeleteListener(this));
        // Only the last row hides its divider. Setting VISIBLE on the other rows undoes a hidden
        // divider left on a recycled view.
        if (position == activity.historyWords.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
