/*
 * ListView adapter that draws the LiveListFragment's audios list. It reads that list from the
 * fragment on every call, so the fragment must call notifyDataSetChanged after changing it. Each
 * row shows a Picasso-loaded image, the audio title and a subtitle built from the current EPG
 * entry. Row views and their holders are recycled through the view tag.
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
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

public class LiveAudioAdapter extends BaseAdapter
{
    private final Context context;
    final LiveListFragment fragment;
    private final LayoutInflater inflater;

    public LiveAudioAdapter(LiveListFragment liveListFragment, Context context2)
    {
        fragment = liveListFragment;
        context = context2;
        inflater = LayoutInflater.from(context2);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the adapter can be attached before any audios are set.
        return fragment.audios == null ? 0 : fragment.audios.size();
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
        LiveAudioViewHolder holder;
        // Inflating with attachToRoot false lets the ListView add the row itself while the row
        // still takes layout params from the parent.
        if (convertView == null)
        {
            holder = new LiveAudioViewHolder();
            convertView = inflater.inflate(R.layout.layout_audio_icon_title_subtitle, parent, false);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.header_icon);
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.text2);
            convertView.setTag(holder);
        } else
        {
            holder = (LiveAudioViewHolder) convertView.getTag();
        }
        LiveAudio audio = fragment.audios.get(position);
        // The 100x100 image is used when present. An empty or null value falls back to the tvlogo
        // URL, and either way the image view is reloaded on every bind.
        if (TextUtils.isEmpty(audio.getImg100_100()))
        {
            Picasso.with(context).load(audio.getTvlogo()).into(holder.image);
        } else
        {
            Picasso.with(context).load(audio.getImg100_100()).into(holder.image);
        }
        holder.title.setText(audio.getTitle());
        // The subtitle is set only when nowEpg is non-empty. Otherwise it is cleared so a recycled
        // row does not keep the text it last showed.
        if (!TextUtils.isEmpty(audio.getNowEpg()))
        {
            // The subtitle is a fixed prefix followed by the now-playing EPG text.
            holder.subtitle.setText("\u6b63\u5728\u76f4\u64ad\uff1a" + audio.getNowEpg());
        } else
        {
            holder.subtitle.setText("");
        }
        return convertView;
    }
}
