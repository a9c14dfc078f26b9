/*
 * Merges a fetched user profile into the cached current user, persists it and broadcasts
 * "update_login_state" with login true. The reply is parsed into an envelope, checked for a
 * success code and data, and its data decoded as a User; if any step fails or no user is signed
 * in, nothing changes and nothing is broadcast.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

class CurrentUserInfoResponseListener implements Response.Listener {

	final MainActivity mainActivity;

	CurrentUserInfoResponseListener(MainActivity activity) {
		mainActivity = activity;
	}

	public void handleUserInfo(String response) {
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse model = ApiRequests
					.parseResponse(response);
			if (model != null
					&& ApiRequests.isSuccessCode(model.getCode()) && model.getData() != null) {
				User user = JsonUtils.fromJson(model
						.getData().toString(), User.class);
				if (user != null) {
					User currentUser = UserHelper.getCurrentUser();
					if (currentUser != null) {
						currentUser.setFollowNum(user
								.getFollowNum());
						currentUser.setHeadImgUrl(user
								.getHeadImgUrl());
						currentUser.setUserIntro(user.getUserIntro());
						currentUser.setIsVip(user.getIsVip());
						String nickname = user.getNickName();
						// Only the nickname is guarded: an empty server nickname keeps the local
						// one, while every other field is overwritten with whatever the decoded
						// user holds.
						if (!TextUtils.isEmpty(nickname)) {
							currentUser.setNickName(nickname);
						}
						currentUser.setIsCron(user.getIsCron());
						currentUser.setUserId(user.getUserId());
						currentUser.setFansNum(user.getFansNum());
						currentUser.setUserBackgroundUrl(user
								.getUserBackgroundUrl());

						currentUser.saveToPreference();

						Intent intent = new Intent(
								"update_login_state");
						intent.putExtra("login", true);
						mainActivity.sendBroadcast(intent);
					}
				}
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		// Volley hands the body over as Object; it must be a String or the cast throws
		// ClassCastException.
		handleUserInfo((String) response);
	}
}
