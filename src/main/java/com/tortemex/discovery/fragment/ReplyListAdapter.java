/*
 * Reads the reply list from the fragment's conversation on every call. Adding a reply and calling
 * notifyDataSetChanged, as SendClickListener does, is therefore enough to show it.
 */
package com.tortemex.discovery.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.umeng.fb.model.Reply;

/**
 * The messages of the feedback conversation, oldest first: the user's own on the right, the
 * developers' answers on the left.
 */
class ReplyListAdapter extends BaseAdapter {
    final CustomFeedbackFragment fragment;

    ReplyListAdapter(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.conversation.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with the activity's context, and the root of umeng_fb_reply_item
            // must be a LinearLayout for the gravity cast below.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.umeng_fb_reply_item, parent, false);
        }
        Reply reply = (Reply) getItem(position);
        // Only TYPE_USER_REPLY counts as the user's own; any other type, including an unknown one,
        // is drawn on the left.
        boolean own = Reply.TYPE_USER_REPLY.equals(reply.type);
        ((LinearLayout) convertView).setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
        // Gravity and background are set in both branches because a reused row may still carry the
        // other side's look.
        TextView text = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content_text);
        text.setText(reply.content);
        text.setBackgroundResource(own ? R.color.light_gray : R.color.white);
        return convertView;
    }
}
