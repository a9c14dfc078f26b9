/*
 * Handles one page of the friends list for GetListenerActivity. It parses the response data's
 * "list" array into ListenFriends items, appends them to activity.listeners and advances
 * activity.page. The adapter is created and attached on the first non-empty page and only notified
 * after that. An empty page sets activity.loading to true.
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

import java.lang.reflect.Type;
import java.util.ArrayList;

class GetFriendsResponseListener implements Response.Listener
{
	final GetListenerActivity activity;

	GetFriendsResponseListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	public void handleFriendsResponse(String response)
	{
		try
		{
			// Loading indicators are cleared before any parsing, so they stop even when the
			// response is empty or not a success.
			activity.progressView.setVisibility(View.GONE);
			activity.listView.finishLoading();
			if (!TextUtils.isEmpty(response))
			{
				FMHttpResponse parsedResponse = ApiRequests.parseResponse(response);
				if (parsedResponse != null)
				{
					int code = parsedResponse.getCode();
					if (ApiRequests.isSuccessCode(code))
					{
						JsonElement dataObject = parsedResponse.getData(); // 获得data对象
						JsonObject jsonObject2 = dataObject.getAsJsonObject(); // 对data对象转类型
						JsonElement list = jsonObject2.get("list");
						Type listSubscribersToken = new FriendsListTypeToken(this).getType();

						ArrayList<ListenFriends> listenFriends = JsonUtils.fromJsonList(list.toString(), listSubscribersToken);

						if (listenFriends.size() > 0)
						{
							for (int i = 0; i < listenFriends.size(); i++)
							{
								// Type 1 makes FriendsAdapter.getItemViewType return 1 for these
								// rows; type 0 rows use the other view type.
								listenFriends.get(i).setType(1);
							}
							activity.listeners.addAll(listenFriends);

							if (activity.adapter == null)
							{
								activity.adapter = new FriendsAdapter(activity);
								activity.listView.setAdapter(activity.adapter);
							} else
							{
								activity.adapter.notifyDataSetChanged();
							}

							// The page counter advances only after rows were added.
							activity.page++;
						} else
						{
							activity.loading = true;// 已经加载全部内容,置为true
							activity.listView.finishLoading();
						}
					}
				}
			}
		} catch (Exception e)
		{
			// Any exception in the body, for example from a missing data or list member, is only
			// logged.
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response)
	{
		handleFriendsResponse((String)response);
	}
}
