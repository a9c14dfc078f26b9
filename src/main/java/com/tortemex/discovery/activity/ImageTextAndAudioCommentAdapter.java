/*
 * ListView adapter that shows at most the first eight comments of the activity's comments object.
 * Each row is inflated once, and its child views are cached in a CommentViewHolder stored as the
 * view's tag. Each bind sets a reply prefix from the quoted parent comment, a badge from the
 * matched profile's isCron value, the display name, the relative time and the avatar. The profile
 * attached by CommentUserMatcher takes priority for name and avatar, with the comment's own fields
 * as the fallback. Clicking the avatar opens the user's page, and clicking the row opens a reply
 * fragment.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

class ImageTextAndAudioCommentAdapter extends BaseAdapter {
    final ImageTextAndAudioActivity activity;

    ImageTextAndAudioCommentAdapter(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        this.activity = imageTextAndAudioActivity;
    }

    /**
     * Fallback avatar for comments without a usable image: CommentDao maps a user name to a
     * drawable resource, and a name with no entry gets the default resource, stored under that
     * name before loading.
     */
    private void loadAvatar(CommentViewHolder commentViewHolder, String str) {
        Integer avatarRes = CommentDao.get(str);
        if (avatarRes == null) {
            avatarRes = CommentDao.getDefaultAvatarRes();
            CommentDao.put(str, avatarRes.intValue());
        }
        Picasso.with(this.activity.getApplicationContext()).load(avatarRes.intValue()).into(commentViewHolder.avatar);
    }

    @Override
    public int getCount() {
        if (this.activity.comments == null || this.activity.comments.getComments() == null) {
            return 0;
        }
        int size = this.activity.comments.getComments().size();
        // Caps the row count at 8: 12 comments show 8 rows, and 5 comments show 5.
        return size > 8 ? 8 : size;
    }

    @Override
    public Object getItem(int i) {
        // Null or empty comments yield null, and an index past the list end is caught and also
        // yields null; getView skips binding for a null item.
        if (this.activity.comments == null || this.activity.comments.getComments() == null || this.activity.comments.getComments().size() == 0) {
            return null;
        }
        try {
            return this.activity.comments.getComments().get(i);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentViewHolder commentViewHolder;
        // A recycled view already carries its holder in the tag, so findViewById runs only on
        // first inflation.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.item_comment_detail, null);
            commentViewHolder = new CommentViewHolder();
            commentViewHolder.avatar = (ImageView) view.findViewById(R.id.comment_avatar);
            commentViewHolder.content = (EmojiconTextView) view.findViewById(R.id.comment_contents);
            commentViewHolder.badge = (ImageView) view.findViewById(R.id.badge);
            commentViewHolder.time = (TextView) view.findViewById(R.id.comment_time);
            commentViewHolder.name = (TextView) view.findViewById(R.id.comment_name);
            commentViewHolder.divider = view.findViewById(R.id.devider);
            view.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) view.getTag();
        }
        Comment comment = (Comment) getItem(i);
        // A null item leaves the view's previous bindings in place.
        if (comment != null) {
            CommentFMUser fmUser = comment.getFmUser();
            // The divider starts hidden and becomes visible below only when a profile is attached
            // and the row is not the last of the capped count.
            commentViewHolder.divider.setVisibility(View.INVISIBLE);
            List<Comment> parent = comment.getParent();
            String quote_id = comment.getQuote_id();
            // prefix a reply with the name of the quoted comment's author
            String replyPrefix = "";
            // Example: quote_id "42" and a parent with comment_id "42" and uname u produce the
            // prefix 回复@u: before the content; with no match the prefix stays empty.
            if (!TextUtils.isEmpty(quote_id) && parent != null && parent.size() > 0) {
                for (Comment comment2 : parent) {
                    if (quote_id.equals(comment2.getComment_id())) {
                        replyPrefix = new StringBuilder().append("回复@").append(comment2.getUname()).append(":").toString();
                        break;
                    }
                }
            }
            if (fmUser != null) {
                // The last row is getCount()-1, which is at most 7 because of the cap.
                if (i == getCount() - 1) {
                    commentViewHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    commentViewHolder.divider.setVisibility(View.VISIBLE);
                }
                // isCron values 5, 6 and 7 each select a badge drawable; any other value, or a
                // missing profile, hides the badge, which also clears it on a recycled row.
                if ("5".equals(fmUser.getIsCron())) {
                    commentViewHolder.badge.setVisibility(View.VISIBLE);
                    commentViewHolder.badge.setImageResource(R.drawable.tag_video_activity);
                } else if ("6".equals(fmUser.getIsCron())) {
                    commentViewHolder.badge.setVisibility(View.VISIBLE);
                    commentViewHolder.badge.setImageResource(R.drawable.me_minibadge_mediasource);
                } else if ("7".equals(fmUser.getIsCron())) {
                    commentViewHolder.badge.setVisibility(View.VISIBLE);
                    commentViewHolder.badge.setImageResource(R.drawable.me_minibadge_celebrity);
                } else {
                    commentViewHolder.badge.setVisibility(View.GONE);
                }
            } else {
                commentViewHolder.badge.setVisibility(View.GONE);
            }
            String contents = new StringBuilder().append(replyPrefix).append(comment.getComment_contents()).toString();
            commentViewHolder.content.setEmojiconSize((int) this.activity.getResources().getDimension(R.dimen.emoji_size_small));
            commentViewHolder.content.setText(contents);
            // A non-empty profile nickname wins; otherwise the comment's own uname is shown.
            String displayName = (fmUser == null || TextUtils.isEmpty(fmUser.getNickName())) ? comment.getUname() : fmUser.getNickName();
            commentViewHolder.name.setText(displayName);
            String str = comment.getCreate_time();
            // An empty create_time shows blank text; any other value must be numeric, or
            // Long.valueOf throws NumberFormatException.
            if (TextUtils.isEmpty(str)) {
                commentViewHolder.time.setText("");
            } else {
                commentViewHolder.time.setText(TimeUtils.formatTimeAgo(Long.valueOf(str).longValue()));
            }
            // Avatar priority: the profile's head image URL, then the comment's faceurl. An empty
            // faceurl, or one of two fixed default-image URLs, falls back to the per-name resource
            // from loadAvatar keyed by realUname.
            if (fmUser == null || TextUtils.isEmpty(fmUser.getHeadImgUrl())) {
                String realUname = comment.getRealUname();
                if (TextUtils.isEmpty(comment.getFaceurl())) {
                    loadAvatar(commentViewHolder, realUname);
                } else if ("http://avatars.example/upload/default_headPortrait_1.jpg".equals(comment.getFaceurl()) || "http://images.example/vusercenter/images/default_user_pic.gif".equals(comment.getFaceurl())) {
                    loadAvatar(commentViewHolder, realUname);
                } else {
                    // Picasso shows the default head drawable while loading and on failure, and
                    // into() on a recycled ImageView replaces any earlier pending request for it.
                    Picasso.with(this.activity.getApplicationContext()).load(comment.getFaceurl()).placeholder(R.drawable.default_user_head_img).error(R.drawable.default_user_head_img).into(commentViewHolder.avatar);
                }
            } else {
                Picasso.with(this.activity.getApplicationContext()).load(fmUser.getHeadImgUrl()).placeholder(R.drawable.default_user_head_img).error(R.drawable.default_user_head_img).into(commentViewHolder.avatar);
            }
            // Listeners are recreated on every bind so a recycled row acts on its current comment;
            // the profile may be null, which UserAvatarClickListener answers with a toast.
            commentViewHolder.avatar.setOnClickListener(new UserAvatarClickListener(this, fmUser));
            view.setOnClickListener(new ReplyClickListener(this, comment));
        }
        return view;
    }
}
