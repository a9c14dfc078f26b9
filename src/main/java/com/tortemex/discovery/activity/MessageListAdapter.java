/*
 * Adapter for the message list. getView reuses a recycled row through its MessageViewHolder, then
 * fills the avatar, sender name, HTML content and a relative time from the message at that
 * position.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.ListAdapterBase;
import com.tortemex.discovery.model.MyMessage;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class MessageListAdapter extends ListAdapterBase<MyMessage> {

	final MessageActivity messageActivity;

	public MessageListAdapter(
			MessageActivity messageactivity, ArrayList<MyMessage> list,
			Context mContext) {
		super(list, mContext);
		messageActivity = messageactivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;

		// A new row is inflated and its four views looked up once; recycled rows take them back
		// from the tag.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = inflater.inflate(R.layout.adapter_message,
					parent, false);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.item_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_user_name);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_msg_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Rows are read from messageActivity.messages rather than through the adapter's base
		// class.
		MyMessage message = messageActivity.messages.get(position);
		if (TextUtils.isEmpty(message.getHeadImgBig())) {
			// Cancelling first stops a pending load started for this recycled ImageView from
			// replacing the placeholder later.
			Picasso.with(messageActivity).cancelRequest(holder.avatarView);
			holder.avatarView
					.setImageResource(R.drawable.fm_xiaomi);
		} else {
			Picasso.with(messageActivity)
					.load(message.getHeadImgBig()).into(
							holder.avatarView);
		}
		holder.nameView.setText(message.getUserName());
		if (message.getMsgContent() != null) {
			holder.contentView.setText(Html.fromHtml(message
					.getMsgContent()));
		} else {
			holder.contentView.setText(null);
		}
		// LinkMovementMethod makes links inside the HTML content respond to taps.
		holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		// getCreateTime must hold a decimal long string; null or other text makes parseLong throw
		// NumberFormatException.
		holder.timeView.setText(TimeUtils
				.formatDateAgo(Long.parseLong(message
						.getCreateTime())));

		return convertView;
	}
}
