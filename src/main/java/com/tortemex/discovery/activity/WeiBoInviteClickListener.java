/*
 * On tap, marks the row's user map as invited and refreshes the adapter so the button shows the
 * invited look. It then shares a text that @-mentions the user's name through the activity's Weibo
 * platform.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

class WeiBoInviteClickListener implements View.OnClickListener {

    final WeiBoFriendsAdapter adapter;
    final HashMap user;

    WeiBoInviteClickListener(WeiBoFriendsAdapter adapter, HashMap user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        user.put("isinvitefriends", "1");
        adapter.notifyDataSetChanged();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = "@"+ user.get("name") + " 我正在使用悦听，听有声小说、音乐、相声、评书、新闻、脱口秀、笑话段子、英语、儿歌儿童故事......你想听的这里都有，赶快来用用看吧！手机客户端下载地址：网页链接（分享自@悦听）http://radio.example/m/";
        adapter.activity.platform.share(sp);
    }
}
