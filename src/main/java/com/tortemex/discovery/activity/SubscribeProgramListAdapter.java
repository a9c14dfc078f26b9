/*
 * List adapter for the subscribed-programme screen: each row shows a programme's cover, name,
 * update count and subtitle, plus a checkbox in edit mode. Rows are recycled through a
 * SubscribeProgramViewHolder kept as the view tag. Selection lives in
 * SubscribeActivity.selectedPrograms, so each bind re-checks a row from that list. setPrograms and
 * setSelectable only change fields, and a redraw needs a separate notify call.
 */
package com.tortemex.discovery.activity;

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
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

import java.util.List;

class SubscribeProgramListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null or a raw List; getCount and getItem treat null as empty.
     */
    private List<Program> programs;
    /**
     * Starts false, so rows show no checkbox until setSelectable(true).
     */
    private boolean selectable;
    final SubscribeActivity activity;

    public SubscribeProgramListAdapter(SubscribeActivity activity, List programs) {
        this.activity = activity;
        this.programs = programs;
        inflater = (LayoutInflater) FMApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A fresh listener is bound on every call because a recycled checkbox may have belonged to
     * another programme.
     */
    private void bindSelection(SubscribeProgramViewHolder holder, Program program) {
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new ProgramCheckClickListener(this, program));
            // The checked state is set both ways, or a recycled row could keep the previous
            // programme's tick.
            holder.checkBox.setChecked(activity.selectedPrograms.contains(program));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public int getCount() {
        return programs != null ? programs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return programs != null ? programs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeProgramViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subscribe_list_item,
                    parent, false);
            holder = new SubscribeProgramViewHolder(activity);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.article_image);
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.item_check);
            holder.title = (TextView) convertView.findViewById(R.id.article_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.count);
            holder.countText = (TextView) convertView.findViewById(R.id.weixin_program_article_count);
            convertView.setTag(holder);
        } else {
            holder = (SubscribeProgramViewHolder) convertView.getTag();
        }
        // The list is non-null here, because getCount returns 0 for null and no row is then asked
        // for.
        Program program = (Program) getItem(position);

        int updateCount = SubscribeManager
                .getSubscribeUpdateCount(program.getId());
        // A count of zero or less hides the badge with INVISIBLE, which keeps its layout space,
        // unlike GONE.
        if (updateCount > 0) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.valueOf(updateCount));
        } else {
            holder.countText.setVisibility(View.INVISIBLE);
        }

        // Cover choice: img100_100 first, then programLogo, then the bundled default drawable when
        // both are empty.
        String programLogo = program.getImg100_100();
        if (TextUtils.isEmpty(programLogo)) {
            programLogo = program.getProgramLogo();
        }

        if (TextUtils.isEmpty(programLogo)) {
            Picasso.with(FMApplication.getInstance())
                .load(R.drawable.bkg_def_audio_image_106x106)
                .into(holder.cover);
        } else {
            // The default drawable is also the placeholder and error image, so a failed download
            // still leaves a cover.
            Picasso.with(FMApplication.getInstance())
                .load(programLogo)
                .placeholder(R.drawable.bkg_def_audio_image_106x106)
                .error(R.drawable.bkg_def_audio_image_106x106)
                .into(holder.cover);
        }
        holder.title.setText(program.getProgramName());
        String latestTitle = "";
        // Only the first audio ListenDynamicSync returns for this programme gives the title; a
        // null or empty list or a null entry leaves it empty.
        List<DemandAudio> latestAudios = ListenDynamicSync.queryDemandAudios(program.getId());
        if (latestAudios != null && latestAudios.size() > 0) {
            DemandAudio audio = latestAudios.get(0);
            if (audio != null) {
                latestTitle = audio.getTitle();
            }
        }
        // When the activity's intent has extra "from" equal to 1, the programme's resource title
        // replaces that audio title.
        if (activity.getIntent().getIntExtra("from", 0) == 1) {
            holder.subtitle.setText(program.getResourceTitle());
        } else {
            holder.subtitle.setText(latestTitle);
        }
        bindSelection(holder, program);
        return convertView;
    }
}
