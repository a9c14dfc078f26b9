/*
 * Turns a list of recommend cards into a flat list of date header rows (type 0, pinned) and card
 * rows (type 1), and binds each row to its layout. buildItems opens a new header when a recent
 * card falls on a different calendar day from the current header. Once a header's date is neither
 * in this week nor the previous day, every later card joins it without new headers. updateItems
 * only rebuilds the rows, so the caller must still notify the list. Card rows show a Picasso
 * cover, title, subtitle and a play icon whose tap starts playback through the activity.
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
import com.tortemex.discovery.model.CardModel;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.view.PinnedHeaderAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class RecommendListAdapter extends BaseAdapter implements PinnedHeaderAdapter {

    final RecommendActivity activity;
    /**
     * Null after a null or empty card list; getCount and getItem then report no rows.
     */
    private List<RecommendListItem> items;

    public RecommendListAdapter(RecommendActivity recommendActivity, List<CardModel> list) {
        this.activity = recommendActivity;
        buildItems(list);
    }

    // groups the cards under date headers; once cards get old they share the last header
    private void buildItems(List<CardModel> cardList) {
        // A null or empty list drops all rows instead of keeping the old ones.
        if (cardList == null || cardList.size() == 0) {
            this.items = null;
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items = new ArrayList<>();
        // now is in seconds, so the updateTime values it is compared with must be in seconds too.
        long now = System.currentTimeMillis() / 1000;
        // The first card's day always opens with a header, even when there is only one card.
        long dateTime = cardList.get(0).updateTime;
        this.items.add(new DateHeaderItem(0, TimeUtils.formatRelativeDay(dateTime)));
        // A header counts as old when its date is neither in now's week nor the day before now.
        // Example: cards from today, today and two weeks ago give header(today), card, card,
        // header(two weeks ago), card, and any later card joins that last header whatever its day.
        boolean isOldCard = (TimeUtils.isSameWeek(now, dateTime) || TimeUtils.isPreviousDay(now,
                dateTime)) ? false : true;
        for (CardModel card : cardList) {
            if (isOldCard) {
                this.items.add(new CardItem(1, card));
            } else if (TimeUtils.isSameCalendarDay(dateTime, card.updateTime)) {
                this.items.add(new CardItem(1, card));
            } else {
                // A new day moves the header date and recomputes whether that header is old.
                dateTime = card.updateTime;
                this.items.add(new DateHeaderItem(0, TimeUtils.formatRelativeDay(dateTime)));
                this.items.add(new CardItem(1, card));
                isOldCard = (TimeUtils.isSameWeek(now, dateTime) || TimeUtils.isPreviousDay(now,
                        dateTime)) ? false : true;
            }
        }
    }

    public void updateItems(List<CardModel> list) {
        buildItems(list);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stay pinned at the top while scrolling.
        return viewType == 0;
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        if (this.items == null || i < 0 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // Out-of-range positions, or a null item list, fall back to the base view type.
        RecommendListItem item = (RecommendListItem) getItem(i);
        if (item != null) {
            return item.viewType;
        }
        return super.getItemViewType(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        RecommendCardViewHolder holder;
        // Header rows get no holder here; their view is inflated below.
        if (view == null) {
            switch (type) {
                case 1:
                    view = this.activity.getLayoutInflater().inflate(R.layout
                            .item_recommend_card, null);
                    holder = new RecommendCardViewHolder();
                    holder.coverView = (ImageView) view.findViewById(R.id.cover);
                    holder.titleView = (TextView) view.findViewById(R.id.title);
                    holder.subTitleView = (TextView) view.findViewById(R.id.sub_title);
                    holder.typeIconView = (ImageView) view.findViewById(R.id.type_icon);
                    view.setTag(holder);
                    break;
                default:
                    holder = null;
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    holder = (RecommendCardViewHolder) view.getTag();
                    break;
                default:
                    holder = null;
                    break;
            }
        }
        RecommendListItem item = (RecommendListItem) getItem(i);
        switch (type) {
            case 0:
                // Headers are inflated fresh on every bind, discarding any recycled view. They are
                // given an explicit full-width height because inflating with a null parent drops
                // the layout's own size params.
                view = this.activity.getLayoutInflater().inflate(R.layout.element_recommend_list_date_header, null);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) view.getResources().getDimension(R.dimen.recommend_date_header_height)));
                TextView dateView = (TextView) view.findViewById(R.id.date);
                dateView.setText(((DateHeaderItem) item).date);
                break;
            case 1:
                CardModel card = ((CardItem) item).card;
                String imageUrl = card.picUrl;
                // A null or empty picUrl loads the default album drawable directly; otherwise that
                // drawable serves as both placeholder and error image.
                if (TextUtils.isEmpty(imageUrl)) {
                    Picasso.with(this.activity).load(R.drawable.album_default).into(holder.coverView);
                } else {
                    Picasso.with(this.activity).load(imageUrl).placeholder(R.drawable.album_default).error(R.drawable
                            .album_default).into(holder.coverView);
                }

                holder.titleView.setText(card.title);
                // Type "2" cards hide the subtitle and type "3" cards hide the type icon, but the
                // text and icon are still set for every type.
                if (card.type.equals("2")) {
                    holder.subTitleView.setVisibility(View.GONE);
                } else {
                    holder.subTitleView.setVisibility(View.VISIBLE);
                }
                holder.subTitleView.setText(card.subTitle);
                if (card.type.equals("3")) {
                    holder.typeIconView.setVisibility(View.GONE);
                } else {
                    holder.typeIconView.setVisibility(View.VISIBLE);
                }
                int resourceId;
                // The play icon is looked up by the id of the model that matches the type. Type
                // "1" uses the program resource id, type "2" uses the tv id with kind 2, and any
                // other type uses the audio id.
                if (card.type.equals("1")) {
                    resourceId = this.activity.getPlayIconRes(card.program.getResourceid(), 1);
                    holder.typeIconView.setImageResource(resourceId);
                } else if (card.type.equals("2")) {
                    resourceId = this.activity.getPlayIconRes(card.tv.getId(), 2);
                    holder.typeIconView.setImageResource(resourceId);
                } else {
                    resourceId = this.activity.getPlayIconRes(card.audio.getId(), 1);
                    holder.typeIconView.setImageResource(resourceId);
                }
                // A new listener on each bind ties the icon to this row's current index i, which
                // counts header rows too.
                holder.typeIconView.setOnClickListener(new CardItemClickListener(this, i));
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two view types, 0 and 1, so recycled views for headers and cards
        // stay apart.
        return 2;
    }
}
