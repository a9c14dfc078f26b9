/*
 * Binds the fragment's program search results to rows that show an image, a name and a subscriber
 * count. Rows are recycled through SearchProgramViewHolder, and fragment.programs is read
 * directly. Unlike ProgramListAdapter2, these rows have no follow button.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
import com.squareup.picasso.Picasso;

public class SearchProgramAdapter extends BaseAdapter {
	final SearchProgramFragment fragment;
	private final Context context;
	private final LayoutInflater inflater;


	public SearchProgramAdapter(SearchProgramFragment fragment, Context context) {
		this.fragment = fragment;
		this.context  = context;
		// The inflater comes from the application context, so creating it does not need the
		// fragment to be attached.
		inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public int getCount() {
		return fragment.programs.size();
	}


	public Object getItem(int position) {
		return null;
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int i, View view, ViewGroup viewGroup) {
		SearchProgramViewHolder holder;
		if (view == null) {
			holder = new SearchProgramViewHolder();

			view    = inflater.inflate(R.layout.item_list_program, viewGroup, false);
			holder.imageView    = (ImageView) view.findViewById(R.id.program_image);
			holder.titleView    = (TextView) view.findViewById(R.id.program_name);
			holder.subtitleView = (TextView) view.findViewById(R.id.subscribers);

			view.setTag(holder);
		} else {
			holder = (SearchProgramViewHolder) view.getTag();
		}

		Program program = fragment.programs.get(i);

		// The image falls back from the 100x100 image to the program logo, and then to the default
		// drawable.
		if (TextUtils.isEmpty(program.getImg100_100())) {
			if (TextUtils.isEmpty(program.getProgramLogo())) {
				Picasso.with(context).load(R.drawable.default_program).into(holder.imageView);
			} else {
				Picasso.with(context).load(program.getProgramLogo()).into(holder.imageView);
			}
		} else {
			Picasso.with(context).load(program.getImg100_100()).into(holder.imageView);
		}

		holder.titleView.setText(program.getProgramName());

		int subscribes = program.getSubscribesNumShow();

		// Counts below 11000 print as they are, so 10999 shows as "10999". From 11000 on, the
		// count is divided by 10000, so 11000 shows as "1.1" and 15000 as "1.5", each followed by
		// the wan string.
		if (subscribes < 11000) {
			holder.subtitleView.setText(context.getResources().getString(R.string.subscribe_num) + " " + subscribes);
		} else {
			holder.subtitleView.setText(context.getResources().getString(R.string.subscribe_num) + " " + String.format("%.1f", ((float)subscribes) / 10000) + context.getResources().getString(R.string.wan));
		}

		return view;
	}
}
