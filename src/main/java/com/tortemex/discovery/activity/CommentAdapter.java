/*
 * Binds the player's comment list to rows, reading activity.comments directly on every call
 * instead of keeping a copy. Each row shows an optional rank badge, a reply prefix and the quoted
 * parent comments, a display name, a relative time and an avatar. Avatar clicks go to
 * PlayerCommentUserClickListener and row clicks go to PlayerCommentReplyClickListener. Both
 * listeners reach back to the activity through this adapter.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

class CommentAdapter extends BaseAdapter {

    final PlayerActivity activity;

    CommentAdapter(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取默认头像
     */
    private void loadAvatar(CommentViewHolder holder, String name) {
        // CommentDao keeps one default avatar resource per name. The first lookup picks one and
        // stores it, so the same name shows the same picture in every row and on later binds.
        Integer resId = CommentDao.get(name);
        if (resId == null) {
            resId = CommentDao.getDefaultAvatarRes();
            CommentDao.put(name, resId);
        }
        Picasso.with(activity.getApplicationContext())
                .load(resId)
                .into(holder.avatar);
    }

    @Override
    public int getCount() {
        // The count is zero when either the comment holder or its list is null.
        return activity.comments != null && activity.comments.getComments() != null
                ? activity.comments.getComments().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Comment ans = null;
        if (activity.comments != null && activity.comments.getComments() != null
                && activity.comments.getComments().size() != 0) {
            // An out-of-range position is logged and yields null, and getView then returns the row
            // without rebinding it.
            try {
                ans = activity.comments.getComments().get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return ans;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the list view sets its layout parameters when
            // it adds the row.
            convertView = activity.getLayoutInflater().inflate(R.layout.player_list_item,
                    null);
            holder = new CommentViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge);
            holder.content = (EmojiconTextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.quote = (EmojiconTextView) convertView.findViewById(R.id.quote);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        Comment comment = (Comment) getItem(position);
        if (comment != null) {
            CommentFMUser fmUser = comment.getFmUser();
            if (fmUser != null) {
                // The last row hides its divider but keeps its space (INVISIBLE, not GONE), so the
                // row height stays the same as the others.
                if (position == (getCount() - 1)) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // Three isCron codes each pick their own badge drawable. Any other value, or a
                // null user, hides the badge completely.
                if ("5".equals(fmUser.getIsCron())) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.v_cron_gold);
                } else if ("6".equals(fmUser.getIsCron())) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.v_cron_silve);
                } else if ("7".equals(fmUser.getIsCron())) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.v_cron_star);
                } else {
                    holder.badge.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(position == (getCount() - 1) ? View.INVISIBLE : View.VISIBLE);
                holder.badge.setVisibility(View.GONE);
            }

            List<Comment> parents = comment.getParent();
            String quoted = "";
            String pre = "";
            String parentId = comment.getQuote_id();
            // A quote is shown only when quote_id is set and the parent list is not empty.
            // Otherwise the quote view is hidden and quoted stays empty.
            if (TextUtils.isEmpty(parentId) || parents == null || parents.size() <= 0) {
                holder.quote.setVisibility(View.GONE);
            } else {
                holder.quote.setVisibility(View.VISIBLE);
                // Every parent goes into the quote block, one per line, with no newline after the
                // last one. Only the parent whose comment_id equals quote_id adds the reply
                // prefix. Example: parents A(id 1, "hi") and B(id 2, "ok") with quote_id "2" give
                // pre = reply prefix + "@B:" and quoted = "@A:hi\n@B:ok".
                for (int i = 0; i < parents.size(); i++) {
                    Comment forqouted = parents.get(i);
                    if (parentId.equals(forqouted.getComment_id())) {
                        pre = pre + "回复@" + forqouted.getUname() + ":";
                    }
                    if (i == (parents.size() - 1)) {
                        quoted = quoted + "@" + forqouted.getUname() + ":" + forqouted.getComment_contents();
                    } else {
                        quoted = quoted + "@" + forqouted.getUname() + ":" + forqouted.getComment_contents() + "\n";
                    }
                }
            }

            // The reply prefix comes before the comment's own text, so the reader can see whom it
            // answers.
            String str = pre + comment.getComment_contents();
            holder.content.setEmojiconSize((int) activity.getResources().getDimension(R.dimen.main_title_content_size_small));
            holder.content.setText(str);
            holder.quote.setText(quoted);

            String name = comment.getUname();
            // A non-empty nickname from the user record takes the place of the comment's uname.
            if (fmUser != null && !TextUtils.isEmpty(fmUser.getNickName())) {
                name = fmUser.getNickName();
            }
            holder.name.setText(name);

            String time = comment.getCreate_time();
            if (TextUtils.isEmpty(time)) {
                holder.time.setText("");
            } else {
                // create_time is parsed as a long, so any non-empty value must be numeric text or
                // Long.valueOf throws.
                holder.time.setText(TimeUtils.formatTimeAgo(Long.valueOf(time)));
            }

            // Avatar choice runs in this order: the user's head image URL, then the comment's
            // faceurl, then the cached default. A faceurl equal to either of the two fixed
            // default-picture URLs counts as absent.
            if (fmUser != null && !TextUtils.isEmpty(fmUser.getHeadImgUrl())) {
                Picasso.with(activity.getApplicationContext())
                        .load(fmUser.getHeadImgUrl())
                        .placeholder(R.drawable.icon_default_avatar)
                        .error(R.drawable.icon_default_avatar)
                        .into(holder.avatar);
            } else {
                String realName = comment.getRealUname();
                if (TextUtils.isEmpty(comment.getFaceurl())) {
                    loadAvatar(holder, realName);
                } else {
                    if (!"http://avatar-cdn.example/upload/default_headPortrait_1.jpg".equals(comment.getFaceurl())
                            && !"http://images.example/vusercenter/images/default_user_pic.gif".equals(comment.getFaceurl())) {
                        Picasso.with(activity.getApplicationContext())
                                .load(comment.getFaceurl())
                                .placeholder(R.drawable.icon_default_avatar)
                                .error(R.drawable.icon_default_avatar)
                                .into(holder.avatar);
                    } else {
                        loadAvatar(holder, realName);
                    }
                }
            }

            // The user may be null here. PlayerCommentUserClickListener handles that case with a
            // toast.
            holder.avatar.setOnClickListener(new PlayerCommentUserClickListener(this, fmUser));
            // Both listeners are set on every bind so that a recycled row acts on the comment it
            // now shows.
            convertView.setOnClickListener(new PlayerCommentReplyClickListener(this, comment));
        }

        return convertView;
    }
}
