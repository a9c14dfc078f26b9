/*
 * Keeps the child views of one comment row so CommentAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * 评论列表Holder
 * 
 */
public class CommentViewHolder {

    public ImageView avatar, badge;

    public EmojiconTextView content;

    public TextView name;

    public TextView time;

    public EmojiconTextView quote;

    public View divider;
    
}
