/*
 * On click, hides the emoji panel, shows the text input layout and resets the toggle to its emoji
 * icon, switching the comment box back to typing.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;

class CommentInputClickListener implements View.OnClickListener {

	final CommentActivity activity;

	CommentInputClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emojiContainer.setVisibility(View.GONE);
		activity.inputLayout.setVisibility(View.VISIBLE);
		activity.emojiToggle.setImageResource(R.drawable.market_comments_emoji);
	}

}
