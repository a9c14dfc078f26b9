/*
 * Binds the fragment's program list to rows that show a logo, a name, a subscriber count and a
 * follow button. The adapter reads fragment.programs on every call and keeps no copy of its own,
 * so changes to that list show up after notifyDataSetChanged. Each bind creates a
 * ProgramFollowClickListener for the row's program. Because of that, a recycled row always acts on
 * the program it currently shows.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class ProgramListAdapter2 extends BaseAdapter {
	final ProgramListFragment fragment;
	final Context context;
	private final LayoutInflater inflater;


	public ProgramListAdapter2(ProgramListFragment fragment, Context context) {
		this.fragment = fragment;
		this.context  = context;
		inflater = LayoutInflater.from(context);
	}


	public int getCount() {
		// A null list counts as empty, so the list can be attached before any programs have
		// loaded.
		return fragment.programs == null ? 0 : fragment.programs.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProgramListViewHolder holder;
		if (convertView == null) {
			holder = new ProgramListViewHolder();

			convertView = inflater.inflate(R.layout.item_list_program_layout2, parent, false);
			holder.imageView = (RoundedImageView) convertView.findViewById(R.id.list_item_program_logo);
			holder.nameView  = (TextView) convertView.findViewById(R.id.program_name);
			holder.subscribersView = (TextView) convertView.findViewById(R.id.subscribers);
			holder.followButton = (TextView) convertView.findViewById(R.id.follow_button);

			convertView.setTag(holder);
		} else {
			holder = (ProgramListViewHolder) convertView.getTag();
		}

		Program program = fragment.programs.get(position);

		// Images fall back in order: the 100x100 image, then the program logo, then the bundled
		// default drawable.
		if (TextUtils.isEmpty(program.getImg100_100())) {
			if (TextUtils.isEmpty(program.getProgramLogo())) {
				Picasso.with(context).load(R.drawable.default_program).into(holder.imageView);
			} else {
				Picasso.with(context).load(program.getProgramLogo()).into(holder.imageView);
			}
		} else {
			Picasso.with(context).load(program.getImg100_100()).into(holder.imageView);
		}

		holder.nameView.setText(program.getProgramName());

		int subscribers = program.getSubscribesNumShow();
		// Counts below 10000 print as they are, so 9999 shows as "9999". Larger counts are divided
		// by 10000 and formatted with one decimal in the default locale, so 12345 shows as "1.2"
		// followed by the wan string.
		if (subscribers < 10000) {
			holder.subscribersView.setText(context.getResources().getString(R.string.subscribe_num) + " " + subscribers);
		} else {
			holder.subscribersView.setText(context.getResources().getString(R.string.subscribe_num) + " " + String.format("%.1f", ((float)subscribers) / 10000) + context.getResources().getString(R.string.wan));
		}

		// Both branches set the text and the colour, so a recycled row never keeps the state of
		// the previous program.
		if (SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
			holder.followButton.setText(context.getResources().getString(R.string.media_subscribed));
			holder.followButton.setTextColor(context.getResources().getColor(R.color.message_view));
		} else {
			holder.followButton.setText(context.getResources().getString(R.string.subscribe_num));
			holder.followButton.setTextColor(context.getResources().getColor(R.color.color_e54545));
		}

		holder.followButton.setOnClickListener(new ProgramFollowClickListener(this, program));

		return convertView;
	}
}
