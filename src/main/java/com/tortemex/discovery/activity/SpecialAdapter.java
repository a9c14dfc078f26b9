/*
 * List adapter for the special list. On first inflation it caches each row's container and cover
 * views in a SpecialItemViewHolder, stored as the view's tag; recycled views reuse it. Each bind
 * then reads the SpecialItem at that position, picks an alternating background and loads the cover
 * through Picasso.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecialAdapter extends BaseAdapter {

	final SpecialActivity activity;
	private final LayoutInflater inflater;
	private final ArrayList<SpecialItem> items;
	private final Context context;

	public SpecialAdapter(SpecialActivity activity, Context context, ArrayList data) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The caller's list is stored by reference, so getCount and getView see any later changes
		// the caller makes to it.
		this.items = data;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialItemViewHolder vh;
		if (convertView == null) {
			vh = new SpecialItemViewHolder();
			convertView = inflater.inflate(R.layout.special_list_item, parent, false);
			vh.container = (RelativeLayout) convertView.findViewById(R.id.container);
			vh.coverImage = (RoundedImageView) convertView.findViewById(R.id.cover);
			convertView.setTag(vh);
		} else {
			vh = (SpecialItemViewHolder) convertView.getTag();
		}

		// Odd positions (1, 3, 5) get the bg1 drawable and even positions (0, 2, 4) get the plain
		// one.
		if ((position & 1) == 1) {
			vh.container.setBackgroundResource(R.drawable.ic_special_list_item_bg1);
		} else {
			vh.container.setBackgroundResource(R.drawable.ic_special_list_item_bg);
		}

		// TextUtils.isEmpty treats both null and "" as empty, so either shows the bundled
		// placeholder cover.
		if (TextUtils.isEmpty(items.get(position).imageUrl)) {
			// Cancelling drops any pending Picasso load still aimed at this recycled view, so an
			// image from its earlier row cannot replace the placeholder later.
			Picasso.with(context).cancelRequest(vh.coverImage);
			vh.coverImage.setImageResource(R.drawable.special_list_item_cover);
		} else {
			Picasso.with(context).load(items.get(position).imageUrl).into(vh.coverImage);
		}

		return convertView;
	}
}
