/*
 * ListView adapter over fragment.programs, read on every call, so the fragment can swap or grow
 * the list and then call notifyDataSetChanged. Each row shows a 100x100 cover, the name and the
 * subscriber count, with a holder cached in the row tag.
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
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class HotProgramAdapter extends BaseAdapter {

    final HotFragment fragment;
    private final LayoutInflater inflater;
    private final Context context;

    public HotProgramAdapter(HotFragment fragment, Context context) {
        this.fragment=fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fragment.programs == null ? 0 : fragment.programs.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item; getView reads rows from fragment.programs by index instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProgramViewHolder programViewHolder = null;
        if (view == null) {
            programViewHolder = new ProgramViewHolder();
            view = inflater.inflate(R.layout.hot_subscriber_item, viewGroup, false);
            programViewHolder.cover = (RoundedImageView) view.findViewById(R.id.cover);
            programViewHolder.name = (TextView) view.findViewById(R.id.name);
            programViewHolder.subscribes = (TextView) view.findViewById(R.id.subscribe_num);
            programViewHolder.subscribeButton = (TextView) view.findViewById(R.id.subscribe_button);
            view.setTag(programViewHolder);
        } else {
            programViewHolder = (ProgramViewHolder) view.getTag();
        }
        Program program = fragment.programs.get(i);

        String logoUrl = program.getImg100_100();
        if (!TextUtils.isEmpty(logoUrl)) {
            Picasso.with(context).load(logoUrl).into(programViewHolder.cover);
        } else {
            // A bundled placeholder loaded through Picasso replaces the previous program's cover
            // on a recycled row.
            Picasso.with(context).load(R.drawable.album_loading_logo).into(programViewHolder.cover);
        }
        programViewHolder.name.setText(program.getProgramName());
        int num = program.getSubscribesNumShow();
        // Counts below 11000 are shown as they are; larger ones are divided by 10000 and shown to
        // one decimal with the download_wan string appended, e.g. 23456 gives 2.3.
        if (num< 11000) {
            programViewHolder.subscribes.setText(context.getResources().getString(R.string.download_subscribe) + " " + num);
        } else {
            programViewHolder.subscribes.setText(context.getResources().getString(R.string.download_subscribe) + " " + String.format("%.1f", num / 10000f) + context.getResources().getString(R.string.download_wan));
        }

        // Taps on the subscribe button go to a listener that does nothing.
        programViewHolder.subscribeButton.setOnClickListener(new NoOpClickListener(this));
        return view;
    }



}
