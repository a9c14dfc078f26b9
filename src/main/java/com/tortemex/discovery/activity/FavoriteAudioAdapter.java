/*
 * Lists the activity's favorite audios and, in edit mode, shows a checkbox on each row whose state
 * mirrors the activity's selectedAudios list. Rows reuse a ListenHistoryViewHolder kept in the
 * view's tag. Each bind loads the cover through Picasso, then applies the edit-mode state.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

class FavoriteAudioAdapter extends BaseAdapter  {

    private boolean editMode;
    final FavoriteActivity activity;

    FavoriteAudioAdapter(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * This only sets the flag; rows already on screen change only when getView binds them again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        // A null favorites list counts as empty, so the list shows no rows instead of failing.
        return activity.favorites != null ? activity.favorites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.favorites != null ? activity.favorites.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListenHistoryViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.favourite_list_item, parent, false);
            holder = new ListenHistoryViewHolder();
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.checkbox);
            holder.cover = (ImageView) convertView.findViewById(R.id.coverImage);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.programName = (TextView) convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ListenHistoryViewHolder) convertView.getTag();
        }
        DemandAudio audio = (DemandAudio) getItem(position);
        String url = audio.getImg100_100();
        // The cover falls back from the 100x100 image to the small picture; if both are empty, the
        // default head drawable is loaded directly.
        if (TextUtils.isEmpty(url)) url = audio.getSmallPictureUrl();
        if (TextUtils.isEmpty(url)) {
            Picasso.with(activity).load(R.drawable.audio_default_head).into(holder.cover);
        } else {
            Picasso.with(activity).load(url).placeholder(R.drawable.audio_default_head).error
                    (R.drawable.audio_default_head).into(holder.cover);
        }
        holder.title.setText(audio.getTitle());
        holder.programName.setText(audio.getProgramName());
        updateItemView(holder, audio);
        return convertView;
    }

    private void updateItemView(ListenHistoryViewHolder holder, final DemandAudio audio) {
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, so a recycled checkbox acts on the audio it
            // now shows, not the one it was first created for.
            holder.checkBox.setOnClickListener(new FavoriteItemCheckListener(this, audio));
            // The checked state comes from contains, which compares with equals, so a row stays
            // checked after scrolling while its audio is in selectedAudios.
            holder.checkBox.setChecked(activity.selectedAudios.contains(audio));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }
}
