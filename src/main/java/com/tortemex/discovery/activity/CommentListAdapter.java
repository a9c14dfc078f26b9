/*
 * Binds the comment list rows to the activity's commentsResult, which supplies both the row count
 * and each item. Each row shows a name, a relative time, an avatar, an optional badge, and the
 * comment text with any quoted thread. Rows reuse a CommentViewHolder kept in the view tag. Every
 * bind attaches new click listeners. One opens the commenter's page from the avatar, and one opens
 * a reply dialog for the whole row. Both reach the activity through this adapter.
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
import com.tortemex.discovery.toolbox.TimeUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

class CommentListAdapter extends BaseAdapter {

	final CommentActivity activity;

	CommentListAdapter(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Returns zero while the result or its list is null, so the list shows empty until
		// comments are loaded.
		return (activity.commentsResult != null && activity.commentsResult.getComments() != null) ? activity.commentsResult
				.getComments().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Comment element = null;
		if (activity.commentsResult != null &&
				activity.commentsResult.getComments() != null &&
				activity.commentsResult.getComments().size() != 0) {
			// An out-of-range position is caught and yields null, which getView treats as nothing
			// to bind.
			try {
				element = activity.commentsResult.getComments().get(
						position);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return element;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		CommentViewHolder holder = null;
		// Builds the holder once for each newly inflated row and recovers it from the tag when a
		// row is recycled. Because inflation uses a null parent, the item root's layout params are
		// not applied.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.market_comment_item,
					null);
			holder = new CommentViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
			holder.badge = (ImageView) convertView.findViewById(R.id.avatar_badge_iv);
			holder.content = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
			holder.quote = (EmojiconTextView) convertView.findViewById(R.id.quote_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.divider = convertView.findViewById(R.id.item_sep);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		Comment comment = (Comment) getItem(position);
		if (comment != null) {
			
			if(position == getCount() - 1) {
				holder.divider.setVisibility(View.INVISIBLE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			CommentFMUser user = comment.getFmUser();
			
            holder.divider.setVisibility(View.INVISIBLE);
			// quote
			String quoteStr = "";
			String contentsStr = "";
			List<Comment> parent = comment.getParent();
			String quoteId = comment.getQuote_id();
			// The quote block needs both a quote id and a non-empty parent list. Example: with
			// parents [u1 "hi", u2 "ok"] and a quote id matching u2, quoteStr becomes "回复@u2:" and
			// the quote text becomes "@u1:hi\n@u2:ok". The last entry has no trailing newline.
			if (!TextUtils.isEmpty(quoteId) && parent != null
					&& parent.size() > 0) {
				holder.quote.setVisibility(View.VISIBLE);
				for (int i = 0; i < parent.size(); i++) {
					Comment parentComment = parent.get(i);
					if (quoteId.equals(parentComment.getComment_id())) {
						quoteStr += "回复@" + parentComment.getUname() + ":";
					}
					if (i == parent.size() - 1) {
						contentsStr += "@" + parentComment.getUname() + ":";
						contentsStr += parentComment.getComment_contents();
					} else {
						contentsStr += "@" + parentComment.getUname() + ":";
						contentsStr += parentComment.getComment_contents()
								+ "\n";
					}
				}
			} else {
				// When the quote is hidden, contentsStr stays empty, so the setText below clears
				// text left over from a recycled row.
				holder.quote.setVisibility(View.GONE);
			}
			
			// Hides the divider under the last row and shows it under all others. This runs after
			// the unconditional hide above, so it sets the final state.
			if(position == getCount() - 1) {
				holder.divider.setVisibility(View.INVISIBLE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			if (user != null) {
				// isCron values "5", "6" and "7" each select a different badge image. Any other
				// value, or a null user, hides the badge.
				if ("5".equals(user.getIsCron())) {
					holder.badge.setVisibility(View.VISIBLE);
					holder.badge.setImageResource(R.drawable.finecomment);
				} else if ("6".equals(user.getIsCron())) {
					holder.badge.setVisibility(View.VISIBLE);
					holder.badge.setImageResource(R.drawable.suitcomment);
				} else if ("7".equals(user.getIsCron())) {
					holder.badge.setVisibility(View.VISIBLE);
					holder.badge.setImageResource(R.drawable.perfectcomment);
				} else {
					holder.badge.setVisibility(View.GONE);
				}
			} else {
				holder.badge.setVisibility(View.GONE);
			}

			// content
			String contentText = quoteStr + comment.getComment_contents();
			// The content shown is quoteStr, which stays empty unless a parent matched, followed
			// by this comment's text, for example "回复@u2:thanks".
			holder.content.setEmojiconSize((int) activity.getResources()
					.getDimension(R.dimen.small_emoji));
			holder.content.setText(contentText);
			holder.quote.setText(contentsStr);

			// name
			String uname = (user != null && !TextUtils.isEmpty(user.getNickName())) ? user
					.getNickName() : comment.getUname();
			// Uses the user's nickname when it is non-empty; otherwise falls back to the comment's
			// uname.
			holder.name.setText(uname);

			// time
			String time = comment.getCreate_time();
			// create_time is parsed as a long before formatting. An empty value shows no time, and
			// a non-numeric value makes Long.valueOf throw NumberFormatException.
			if (TextUtils.isEmpty(time)) {
				holder.time.setText("");
			} else {
				holder.time.setText(TimeUtils.formatTimeAgo(Long.valueOf(time)));
			}

			// avatar
			if (user != null && !TextUtils.isEmpty(user.getHeadImgUrl())) {
				// Chooses the avatar source in this order: the user's head image URL, then the
				// comment's face URL. If the face URL is empty or is one of the two
				// default-picture URLs compared below, it falls back to activity.loadAvatar with
				// the real uname.
				Picasso.with(activity.getApplicationContext()).load(user.getHeadImgUrl())
						.placeholder(R.drawable.default_headimg)
						.error(R.drawable.default_headimg).into(holder.avatar);
			} else {
				String uid = comment.getRealUname();
				String url = comment.getFaceurl();
				if (TextUtils.isEmpty(url)) {
					activity.loadAvatar(holder, uid);
				} else {
					if ("http://uc-img.example/upload/default_headPortrait_1.jpg"
							.equals(url)
							|| "http://img-cdn.example/vusercenter/images/default_user_pic.gif"
									.equals(url)) {
						activity.loadAvatar(holder, uid);
					} else {
						Picasso.with(activity.getApplicationContext()).load(url)
								.placeholder(R.drawable.default_headimg)
								.error(R.drawable.default_headimg)
								.into(holder.avatar);
					}
				}
			}
			// listener
			holder.avatar.setOnClickListener(new CommentUserClickListener(this,
					user));

			// Listeners are rebuilt on each bind so a recycled row acts on its current comment.
			// The avatar listener may receive a null user and handles that case itself.
			convertView.setOnClickListener(new CommentReplyClickListener(this,
					comment));
		}

		return convertView;
	}

}
