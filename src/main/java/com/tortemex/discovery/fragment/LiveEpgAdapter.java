/*
 * ListView adapter over the EPG list handed in at construction. Each row shows begin time, end
 * time and program name on one line. The entry marked as playing is drawn in the epg_playing color
 * and every other entry in white.
 */
package com.tortemex.discovery.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.LiveEpg;

import java.util.ArrayList;

class LiveEpgAdapter extends BaseAdapter
{
    private final ArrayList<LiveEpg> epgList;
    final LiveEpgFragment fragment;
    private final LayoutInflater inflater;

    public LiveEpgAdapter(LiveEpgFragment epgFragment, ArrayList arraylist)
    {
        fragment = epgFragment;
        epgList = arraylist;
        // The inflater comes from the fragment's activity, so the adapter must be built while the
        // fragment is attached.
        inflater = (LayoutInflater) epgFragment.getActivity().getSystemService("layout_inflater");
    }

    @Override
    public int getCount()
    {
        return epgList != null ? epgList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return epgList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EpgViewHolder holder;
        if (convertView == null)
        {
            // The row is inflated with a null parent, so the layout params on its XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.layout_epg_row_new, null);
            holder = new EpgViewHolder(fragment);
            holder.title = (TextView) convertView.findViewById(R.id.epg_row_title);
            convertView.setTag(holder);
        } else
        {
            holder = (EpgViewHolder) convertView.getTag();
        }
        LiveEpg liveEpg = (LiveEpg) getItem(position);
        // Example: begin 08:00, end 09:00 and name News give "08:00-09:00    News", with four
        // spaces before the name.
        holder.title.setText(new StringBuilder().append(liveEpg.getBeginTime()).append("-").append(liveEpg.getEndTime()).append("    ").append(liveEpg.getPname()).toString());
        // Only the exact string "1" counts as playing. The color is set on every bind, so a
        // recycled row never keeps its previous entry's highlight.
        if ("1".equals(liveEpg.getPlaying()))
        {
            holder.title.setTextColor(fragment.getResources().getColor(R.color.epg_playing));
        } else
        {
            holder.title.setTextColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }
}
