/*
 * ListView adapter that renders the LatestFragment's programs list, read from the fragment on
 * every call. Each row shows a Picasso-loaded image, the program name and a subscriber count. Each
 * row also gets a subscribe click listener that does nothing. Rows and their
 * LatestProgramViewHolder are recycled through the view tag.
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

public class ProgramAdapter extends BaseAdapter
{
    private final Context context;
    final LatestFragment fragment;
    private final LayoutInflater inflater;

    public ProgramAdapter(LatestFragment latestFragment, Context context2)
    {
        fragment = latestFragment;
        context = context2;
        inflater = LayoutInflater.from(context2);
    }

    @Override
    public int getCount()
    {
        // A null programs list reports zero rows, so the adapter can be attached before data
        // arrives.
        return fragment.programs == null ? 0 : fragment.programs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LatestProgramViewHolder holder;
        if (convertView == null)
        {
            holder = new LatestProgramViewHolder();
            convertView = inflater.inflate(R.layout.layout_live_program, parent, false);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subscribe_count);
            holder.subscribeButton = (TextView) convertView.findViewById(R.id.subscribe);
            convertView.setTag(holder);
        } else
        {
            holder = (LatestProgramViewHolder) convertView.getTag();
        }
        Program program = fragment.programs.get(position);
        String img = program.getImg100_100();
        // An empty or null image URL falls back to the bundled player_bottom_info_icon1 drawable,
        // so a recycled row never keeps a previous program's picture.
        if (!TextUtils.isEmpty(img))
        {
            Picasso.with(context).load(img).into(holder.image);
        } else
        {
            Picasso.with(context).load(R.drawable.player_bottom_info_icon1).into(holder.image);
        }
        holder.title.setText(program.getProgramName());
        int subscribesNumShow = program.getSubscribesNumShow();
        // Below 11000 the raw count follows the infos string. From 11000 up the count is divided
        // by 10000, rounded to one decimal and followed by the wan string, so 12345 gives 1.2345,
        // shown as 1.2. String.format uses the default locale, so the decimal separator follows
        // the device.
        if (subscribesNumShow < 11000)
        {
            holder.subtitle.setText(context.getResources().getString(R.string.infos) + " " + subscribesNumShow);
        } else
        {
            holder.subtitle.setText(context.getResources().getString(R.string.infos) + " " + String.format("%.1f", new Object[]{Float.valueOf(((float) subscribesNumShow) / 10000.0f)}) + context.getResources().getString(R.string.wan));
        }
        // A new listener is created on every bind and replaces the one the recycled row held.
        holder.subscribeButton.setOnClickListener(new EmptyClickListener(this));
        return convertView;
    }
}
