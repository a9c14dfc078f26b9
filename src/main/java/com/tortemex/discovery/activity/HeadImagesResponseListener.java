/*
 * Fills the avatar strip of GetListenerActivity from a head-images response. On a success code
 * with data, it parses the data's "list" array into ListenFriends, shows shareLayout and uses
 * Picasso to load up to three head image URLs into the avatar views. The list size decides which
 * avatar views become visible. Empty, unparsable or failed responses leave the views unchanged.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

class HeadImagesResponseListener implements Response.Listener
{
	final GetListenerActivity activity;

	HeadImagesResponseListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(Object o)
	{
		handleHeadImagesResponse((String)o);
	}

	public void handleHeadImagesResponse(String friendsHeadImage)
	{
		if (!TextUtils.isEmpty(friendsHeadImage))
		{
			FMHttpResponse parsedResponse = ApiRequests.parseResponse(friendsHeadImage);// 将json转为类对象
			if (parsedResponse != null)
			{
				int code = parsedResponse.getCode();
				// The null check on data keeps getAsJsonObject from being called on a missing
				// element.
				if (ApiRequests.isSuccessCode(code) && parsedResponse.getData() != null)
				{
					JsonElement dataObject = parsedResponse.getData(); // 获得data对象
					JsonObject jsonObject2 = dataObject.getAsJsonObject(); // 对data对象转类型
					JsonElement list = jsonObject2.get("list");
					Type listSubscribersToken = new HeadImagesTypeToken(this).getType();
					ArrayList<ListenFriends> listenFriends = JsonUtils.fromJsonList(list.toString(), listSubscribersToken);

					if (listenFriends != null && listenFriends.size() > 0)
					{
						activity.shareLayout.setVisibility(View.VISIBLE);
						if (listenFriends.size() == 1)
						{
							// With one item, only avatarX is shown, filled from item 0.
							activity.avatarX.setVisibility(View.VISIBLE);
							Picasso.with(activity).load(listenFriends.get(0).getHeadImgUrl()).into(activity.avatarX);
						} else if (listenFriends.size() == 2)
						{
							// With two items, avatarB is also shown; avatarX gets item 1 and
							// avatarY gets item 0, so the first item lands in the later view.
							activity.avatarB.setVisibility(View.VISIBLE);
							activity.avatarX.setVisibility(View.VISIBLE);
							Picasso.with(activity).load(listenFriends.get(1).getHeadImgUrl()).into(activity.avatarX);
							activity.avatarY.setVisibility(View.VISIBLE);
							Picasso.with(activity).load(listenFriends.get(0).getHeadImgUrl()).into(activity.avatarY);

						} else
						{
							// Three or more items use only items 0 to 2: item 2 goes to avatarX,
							// item 1 to avatarY and item 0 to avatarZ. Any further items are not
							// shown.
							activity.avatarB.setVisibility(View.VISIBLE);
							activity.avatarA.setVisibility(View.VISIBLE);
							activity.avatarX.setVisibility(View.VISIBLE);
							Picasso.with(activity).load(listenFriends.get(2).getHeadImgUrl()).into(activity.avatarX);
							activity.avatarY.setVisibility(View.VISIBLE);
							Picasso.with(activity).load(listenFriends.get(1).getHeadImgUrl()).into(activity.avatarY);
							activity.avatarZ.setVisibility(View.VISIBLE);
							Picasso.with(activity).load(listenFriends.get(0).getHeadImgUrl()).into(activity.avatarZ);
						}
					}
				}
			}
		}
	}

}
