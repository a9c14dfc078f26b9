/*
 * Backs the listen-history list by flattening a DemandAudio list into date header rows (type 0)
 * and audio rows (type 1). buildItems groups consecutive entries by calendar day and stops adding
 * headers once a header's date falls outside the recent range. getView inflates or reuses a row,
 * loads a cover through Picasso with fallbacks, and shows a play status. In edit mode it also
 * shows a check box whose listener keeps the activity's selectedAudios in step. The activity
 * changes mode through setEditMode and replaces rows through setData.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.view.CustomCheckBox;
import com.tortemex.discovery.view.PinnedHeaderAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class ListenHistoryAdapter extends BaseAdapter
        implements PinnedHeaderAdapter {
    /**
     * Flattened rows in display order; null when no source list was given, which getCount reports
     * as zero rows.
     */
    private List<ListItem> items;
    /**
     * When true, audio rows show their selection check box.
     */
    private boolean editMode;
    final ListenHistoryActivity activity;

    /**
     * Rows are built at once from the given list; a null list leaves the adapter empty.
     */
    public ListenHistoryAdapter(ListenHistoryActivity activity,
                                List<DemandAudio> items, boolean editMode) {
        this.activity = activity;
        buildItems(items);
        this.editMode = editMode;
    }

    /**
     * Picks the status line. It reads now playing when the activity reports this audio id as
     * current for argument 1, and finished when the position is within 5000 of the duration.
     * Otherwise it shows position/duration. Example: duration 180000 and position 176000 differ by
     * 4000, so the row reads finished; at position 60000 the gap is 120000, so it shows the
     * listened-to text with both times formatted.
     */
    private String getListenStatus(DemandAudio audio, int listenPosition) {
        String status = "";
        if (activity.isCurrentAudio(1, audio.getId())) {
            status = activity.getString(R.string.history_now_playing);
        } else if (Math.abs(audio.getDuration()
                - audio.getListenPosition()) <= 5000) {
            status = activity.getString(R.string.history_listened_finished);
        } else {
            String listenTime = TimeUtils
                    .formatPlayTime(audio.getListenPosition())
                    + "/"
                    + TimeUtils.formatPlayTime(audio.getDuration());
            status = activity.getString(R.string.history_listened_to, listenTime);
        }
        return status;
    }

    /**
     * A fresh listener is attached on each bind because a recycled row may now show another audio.
     * The checked state comes from selectedAudios, so a reused row does not keep an earlier tick.
     */
    private void bindCheckBox(final ListenHistoryViewHolder holder,
                              final DemandAudio audio) {
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new ListenHistoryCheckListener(this,audio));
            holder.checkBox.setChecked(activity.selectedAudios
                    .contains(audio));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null src must hold at least one entry, because the first element's create time seeds
     * the first header.
     */
    private void buildItems(List<DemandAudio> src) {
        if (src == null) {
            items = null;
            return;
        }
        if (items == null)
            items = new ArrayList<ListItem>();
        if (items.size() > 0)
            items.clear();
        items = new ArrayList<ListItem>();
        // Divided by 1000 so the current time is compared in the same unit as the create times
        // passed beside it.
        long currentSeconds = System.currentTimeMillis() / 1000;
        final long firstSeconds = src.get(0).getListenHistoryCreateTime();
        items.add(new HeaderItem(0, TimeUtils
                .formatRelativeDay(firstSeconds)));
        // baseTime is the day of the latest header; entries on that calendar day join it, and an
        // entry on another day starts a new header.
        long baseTime = firstSeconds;
        // Once a header falls outside the recent range, all later entries stay under it.
        boolean isDateHeadless = !TimeUtils.isSameWeek(currentSeconds,
                firstSeconds)
                && !TimeUtils.isPreviousDay(currentSeconds, firstSeconds);
        // Example: entries from today, today and an earlier day this week give header(today),
        // audio, audio, header(that day), audio. If the earlier day were outside this week and not
        // the previous day, its header would be the last one added.
        for (DemandAudio audio : src) {
            if (isDateHeadless) {
                items.add(new AudioItem(1, audio));
                continue;
            }
            // The first entry always matches baseTime, so it lands under the header added before
            // the loop.
            if (TimeUtils.isSameCalendarDay(baseTime,
                    audio.getListenHistoryCreateTime())) {
                items.add(new AudioItem(1, audio));
            } else {
                baseTime = audio.getListenHistoryCreateTime();
                items.add(new HeaderItem(0, TimeUtils
                        .formatRelativeDay(baseTime)));
                items.add(new AudioItem(1, audio));
                // Recomputed only when a header is added, since the range check depends on that
                // header's day.
                isDateHeadless = !TimeUtils.isSameWeek(currentSeconds,
                        baseTime)
                        && !TimeUtils.isPreviousDay(currentSeconds,
                        baseTime);
            }
        }
    }

    /**
     * Rebuilds every row from the new list; the edit flag keeps its value.
     */
    public void setData(List<DemandAudio> items) {
        buildItems(items);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only position 0 is pinned, and when any rows exist the first row built is always a header.
     */
    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null row list or an out-of-range position gives null instead of throwing;
        // getItemViewType relies on this.
        return items != null && position >= 0 && position < items.size()
                ? items.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = (ListItem) getItem(position);
        // Falls back to the base adapter's type when there is no row at that position.
        return item != null ? item.viewType : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the 0 and 1 types used in buildItems; ListView needs every type to be below this
        // count for view recycling.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ListenHistoryViewHolder holder = null;
        // Only audio rows get a holder; header rows are built separately below.
        if (convertView == null) {
            switch (type) {
                case 1:
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.adapter_listen_history_audio, parent, false);
                    holder = new ListenHistoryViewHolder();
                    holder.checkBox = (CustomCheckBox) convertView
                            .findViewById(R.id.cb_select);
                    holder.cover = (ImageView) convertView
                            .findViewById(R.id.iv_history_audio_image);
                    holder.title = (TextView) convertView
                            .findViewById(R.id.tv_audio_name);
                    holder.duration = (TextView) convertView
                            .findViewById(R.id.tv_listen_position);
                    holder.programName = (TextView) convertView
                            .findViewById(R.id.tv_audio_duration);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled audio row carries its holder in the tag set when it was first inflated.
            switch (type) {
                case 1:
                    holder = (ListenHistoryViewHolder) convertView
                            .getTag();
                    break;
                default:
                    break;
            }
        }
        ListItem item = (ListItem) getItem(position);

        switch (type) {
            // Header rows are inflated anew on each call, ignoring convertView, and get the fixed
            // height history_date_header_height.
            case 0:
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.adapter_history_date, null);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        (int) convertView.getResources().getDimension(
                                R.dimen.history_date_header_height));
                convertView.setLayoutParams(layoutParams);
                HeaderItem headerItem = (HeaderItem) item;
                TextView textView = (TextView) convertView
                        .findViewById(R.id.tv_date);
                textView.setText(headerItem.text);
                break;
            case 1:
                DemandAudio demandAudio = ((AudioItem) item).audio;
                // The cover falls back from the getImg100_100 image to the program logo and then
                // to the small picture; if all are empty, the default drawable is loaded directly.
                String imgPath = demandAudio.getImg100_100();
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = demandAudio.getProgramLogo();
                }
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = demandAudio.getSmallPictureUrl();
                }
                if (TextUtils.isEmpty(imgPath)) {
                    Picasso.with(activity)
                            .load(R.drawable.ic_mini_player_default_image)
                            .into(holder.cover);
                } else {
                    // Placeholder and error share the default drawable, so a slow or failed load
                    // still shows an image.
                    Picasso.with(activity)
                            .load(imgPath)
                            .placeholder(R.drawable.ic_mini_player_default_image)
                            .error(R.drawable.ic_mini_player_default_image)
                            .into(holder.cover);
                }

                holder.title.setText(demandAudio.getTitle());
                holder.programName.setText(demandAudio.getProgramName());
                String listenStatus = getListenStatus(demandAudio,
                        demandAudio.getListenPosition());
                holder.duration.setText(listenStatus);
                // Bound last so the check box follows the current edit mode and selection for this
                // row.
                bindCheckBox(holder, demandAudio);
                break;
            default:
                break;
        }
        return convertView;
    }
}
