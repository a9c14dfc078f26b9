/*
 * Binds each User in activity.followers to a follow_list_item row, with a FollowUserViewHolder in
 * the row's tag saving findViewById lookups. Because rows are recycled, every bind resets each
 * optional view's visibility instead of relying on its earlier state. A row shows the avatar
 * through Picasso, an icon chosen by the isCron code, a VIP mark, the nickname, and fan and
 * program counts shortened at ten thousand. Tapping a row opens that user's page.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

class FollowUserAdapter extends BaseAdapter {

    final FollowActivity activity;

    FollowUserAdapter(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // followers is read without a null check, so the activity has to create it before the
        // adapter is queried.
        return activity.followers.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.followers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        User user = activity.followers.get(i);
        FollowUserViewHolder holder;
        if (view == null) {
            holder = new FollowUserViewHolder(activity);
            view = LayoutInflater.from(activity).inflate(R.layout.follow_list_item, null);
            holder.avatarView = (RoundedImageView) view.findViewById(R.id.avatar);
            holder.vipIcon = (ImageView) view.findViewById(R.id.logo_vip);
            holder.cronIcon = (ImageView) view.findViewById(R.id.cron_icon);
            holder.nickNameView = (TextView) view.findViewById(R.id.nickname);
            holder.badgeLayout = (LinearLayout) view.findViewById(R.id.badge_layout);
            holder.resourceCountView = (TextView) view.findViewById(R.id.resource_count);
            holder.tagView = (TextView) view.findViewById(R.id.tv_niche);
            holder.descriptionView = (TextView) view.findViewById(R.id.description);
            holder.fansCountView = (TextView) view.findViewById(R.id.fans_count);
            holder.actionButton = (DrawableCenterTextView) view.findViewById(R.id.btn_follow);
            view.setTag(holder);
        } else {
            holder = (FollowUserViewHolder) view.getTag();
        }
        // 先设置默认不可见
        holder.badgeLayout.setVisibility(View.GONE);
        holder.tagView.setVisibility(View.GONE);
        // isCron codes "5", "6" and "7" pick the audio, video and album icon drawables; any other
        // value, including null, hides the icon.
        if ("5".equals(user.getIsCron())) {
            holder.cronIcon.setVisibility(View.VISIBLE);
            holder.cronIcon.setImageResource(R.drawable.cron_icon_audio);
        } else if ("6".equals(user.getIsCron())) {
            holder.cronIcon.setVisibility(View.VISIBLE);
            holder.cronIcon.setImageResource(R.drawable.cron_icon_video);
        } else if ("7".equals(user.getIsCron())) {
            holder.cronIcon.setVisibility(View.VISIBLE);
            holder.cronIcon.setImageResource(R.drawable.cron_icon_album);
        } else {
            holder.cronIcon.setVisibility(View.GONE);
        }
        // The click listener is replaced on every bind, so a recycled row opens the profile of the
        // user it now shows.
        view.setOnClickListener(new FollowUserClickListener(this, user));
        // INVISIBLE rather than GONE hides the button but keeps its space in the layout.
        holder.actionButton.setVisibility(View.INVISIBLE);

        String imageUrl = user.getHeadImgUrl();
        int v = UserHelper.getDefaultAvatarRes(user);
        // With no URL, any pending Picasso load into this recycled view is cancelled first, so a
        // late image from the row's previous user cannot overwrite the default avatar.
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(activity).cancelRequest(holder.avatarView);
            holder.avatarView.setImageDrawable(holder.avatarView.getResources().getDrawable(v));
        } else {
            // The per-user default avatar serves as both the placeholder and the error image.
            Picasso.with(activity).load(imageUrl).placeholder(v).error(v).into(holder.avatarView);
        }
        if ("1".equals(user.getIsVip())) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        holder.nickNameView.setText(user.getNickName());

        String fansNum = user.getFansNum();
        long fansCount = 0;
        try {
            // Counts below 10000 are shown as is; larger ones are divided by 10000 and shown with
            // one decimal plus the wan string, so 12345 gives 1.2345 and shows as 1.2.
            fansCount = Long.valueOf(fansNum);
            if (fansCount < 10000) {
                holder.fansCountView.setText("粉丝 " + fansCount);
            } else {
                holder.fansCountView.setText("粉丝 " + String.format("%.1f", fansCount / 10000f) + activity.getResources().getString(R.string.wan));
            }
        } catch (NumberFormatException e) {
            // A null or non-numeric count makes Long.valueOf throw NumberFormatException, so
            // fansCount keeps its initial 0 and the label shows 0.
            holder.fansCountView.setText("粉丝 " + fansCount);
        }

        String resourceNum = user.getResourceNum();
        long resourceCount = 0;
        try {
            resourceCount = Long.valueOf(resourceNum);
            // Program counts use the same 10000 threshold and one-decimal format as fan counts.
            if (resourceCount < 10000) {
                holder.resourceCountView.setText("节目 " + resourceCount);
            } else {
                holder.resourceCountView.setText("节目 " + String.format("%.1f", resourceCount / 10000f) + activity.getResources().getString(R.string.wan));
            }
        } catch (NumberFormatException e) {
            holder.resourceCountView.setText("节目 " + resourceCount);
        }
        return view;
    }
}
