/*
 * Binds the fragment's audio search results to rows that show a title, a listen count and the age
 * of the audio. The rows are recycled through SearchAudioViewHolder. The adapter reads
 * fragment.audios directly, so that list must be non-null before the list view asks for a count.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.TimeUtils;

public class SearchAudioAdapter extends BaseAdapter {
	final SearchAudioFragment fragment;
	private final LayoutInflater inflater;


	public SearchAudioAdapter(SearchAudioFragment fragment) {
		this.fragment = fragment;
		// The inflater comes from the application context rather than from the fragment, so
		// creating it does not depend on the fragment being attached.
		inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public int getCount() {
		return fragment.audios.size();
	}


	public Object getItem(int position) {
		return null;
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int i, View view, ViewGroup viewGroup) {
		SearchAudioViewHolder holder;
		if (view == null) {
			holder = new SearchAudioViewHolder();

			view = inflater.inflate(R.layout.item_list_audio, viewGroup, false);
			holder.titleView = (TextView) view.findViewById(R.id.audio_title);
			holder.countView = (TextView) view.findViewById(R.id.audio_listen_count);
			holder.timeView  = (TextView) view.findViewById(R.id.audio_time_ago);

			view.setTag(holder);
		} else {
			holder = (SearchAudioViewHolder) view.getTag();
		}

		DemandAudio audio = fragment.audios.get(i);
		holder.titleView.setText(audio.getTitle());

		// A missing or non-numeric listen count shows as 0. Up to 10000 it prints as is. Above
		// 10000 it is divided by 10000 using the default locale, so 25000 shows as "2.5" plus
		// wan_time.
		int listenCount = 0;
		try {
			listenCount = Integer.valueOf(audio.getListenNumShow());
		} catch (NumberFormatException ignored) {
		}
		if (listenCount <= 10000) {
			holder.countView.setText(listenCount + fragment.getResources().getString(R.string.time));
		} else {
			holder.countView.setText(String.format("%.1f", (Double.valueOf(audio.getListenNumShow())/10000)) + fragment.getResources().getString(R.string.wan_time));
		}

		// TimeUtils turns the creation time into a relative value, and the time_ago string is
		// added after it.
		holder.timeView.setText(TimeUtils.formatTimeAgo(audio.getCreateTime()) + fragment.getResources().getString(R.string.time_ago));

		return view;
	}
}
