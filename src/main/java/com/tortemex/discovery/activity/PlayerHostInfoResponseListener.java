/*
 * Handles the host-info response shown under the player. On a success code it records position as
 * activity.currentProgramId, parses the "list" array into activity.recommendPrograms and the
 * "userInfo" object into a User. It then fills the header with avatar, name, badges and follow
 * button, and binds the recommendation list. UserCardClickListener, RelationToggleClickListener
 * and RecommendProgramItemClickListener reach PlayerActivity through this listener's activity
 * field. Empty responses and non-success codes leave the screen unchanged.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;

import org.json.JSONObject;

class PlayerHostInfoResponseListener implements Response.Listener<String> {
	final PlayerActivity activity;
	final int position;

	PlayerHostInfoResponseListener(final PlayerActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(String response) {
		handleUserResponse(response);
	}

	public void handleUserResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse meta = ApiRequests
					.parseResponse(response);
			if (meta != null
					&& ApiRequests.isSuccessCode(meta.getCode())) {
				try {
					// currentProgramId is set before parsing, so it changes even when the body fails to
					// parse.
					activity.currentProgramId = position;
					JSONObject object = new JSONObject(meta.getData()
							.toString());
					Type type = new RecommendProgramListTypeToken(this).getType();
					// Parsed before the header, so a missing or malformed "list" goes to the outer
					// catch and skips both the header and the list binding.
					activity.recommendPrograms = JsonUtils.fromJsonList(object.get(
							"list").toString(), type);
					// Any exception while reading userInfo or binding the header hides the list
					// title and the header layout. The recommendation list below is still bound.
					try {
						User user = JsonUtils.fromJson(
								object.getString("userInfo"), User.class);
						activity.recommendListView.setScrollbarFadingEnabled(true);
						if (user != null) {
							activity.recommendHeaderLayout.setVisibility(View.VISIBLE);
							ImageView tip = (ImageView) activity.listHeaderView
									.findViewById(R.id.vip_icon);

							ImageView vipicon = (ImageView) activity.listHeaderView
									.findViewById(R.id.vip);
							ImageView cover = (ImageView) activity.listHeaderView
									.findViewById(R.id.user_cover);

							activity.recommendHeaderLayout
									.setOnClickListener(new UserCardClickListener(this, user));

							// 设置标题部分的关注小图标
							activity.recommendHeaderImage = (ImageView) activity.listHeaderView.findViewById(R.id.follow);
							TextView headerTitle = (TextView) activity.listHeaderView.findViewById(R.id.compere);
							String headImgUrl = user.getHeadImgUrl();
							// The default avatar resource is used directly when no URL is set, and
							// otherwise as Picasso's placeholder and error image.
							int defaultRes = UserHelper.getDefaultAvatarRes(user);
							if (TextUtils.isEmpty(headImgUrl)) {
								cover.setImageDrawable(cover.getResources().getDrawable(defaultRes));
							} else {
								Picasso.with(activity).load(headImgUrl)
										.placeholder(defaultRes).error(defaultRes)
										.into(cover);
							}
							headerTitle.setText("主播 ："+user.getNickName());
							// isCron values "5", "6" and "7" each select a different badge image.
							// Any other value, including null, hides the badge.
							if ("5".equals(user.getIsCron())) {
								tip.setVisibility(View.VISIBLE);
								tip.setImageResource(R.drawable.v);// 主持人认证信息换图
							} else if ("6".equals(user.getIsCron())) {
								tip.setVisibility(View.VISIBLE);
								tip.setImageResource(R.drawable.st);
							} else if ("7".equals(user.getIsCron())) {
								tip.setVisibility(View.VISIBLE);
								tip.setImageResource(R.drawable.sy);
							} else {
								tip.setVisibility(View.GONE);
							}
							if ("1".equals(user.getIsVip())) {
								// 显示会员信息
								vipicon.setVisibility(View.VISIBLE);
							} else {
								// 隐藏会员信息
								vipicon.setVisibility(View.GONE);
							}
						} else {
							activity.listHeaderView.findViewById(
									R.id.recommend_list_title).setVisibility(
									View.GONE);
							activity.recommendHeaderLayout
									.setVisibility(View.GONE);
						}
						// 设置初始关注按钮
						if (user.getRelationType().equals(
								"1")
								||
								user.getRelationType().equals(
										"3")) {
							// Relation types "1" and "3" show the followed icon and any other
							// value shows the unfollowed one, which matches the test
							// RelationToggleClickListener uses.
							activity.recommendHeaderImage
									.setImageResource(R.drawable.detail_added);
						} else {
							activity.recommendHeaderImage
									.setImageResource(R.drawable.detail_unaddress);
						}
						// The toggle reads user.getRelationType() again on each click instead of
						// capturing it here, so later changes to the same User object decide the
						// next action.
						activity.recommendHeaderImage.setOnClickListener(new RelationToggleClickListener(this, user));
					} catch (Exception e) {
						activity.listHeaderView.findViewById(
								R.id.recommend_list_title).setVisibility(
								View.GONE);
						activity.recommendHeaderLayout.setVisibility(View.GONE);
					}
					// A null list skips binding entirely. Otherwise the list is marked as having
					// no more to load right after the adapter is set.
					if (activity.recommendPrograms != null) {
						activity.recommendListView
								.setAdapter(new RecommendAdapter(activity,
										activity, activity.recommendPrograms));
						activity.recommendListView
								.setOnItemClickListener(new RecommendProgramItemClickListener(this));
						activity.recommendListView.setNoMoreToLoad();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
