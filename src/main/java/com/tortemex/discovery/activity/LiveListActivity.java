/*
 * Shows a paged list of live audio items for the category id passed in the launching intent and
 * loads further pages as the list scrolls. For category "3", onCreate first fetches a province
 * list, and selectCityId picks the cityId matching the province saved in preferences before
 * requesting items. Every other category requests page one directly. Each response goes through
 * parseResult, which fills liveAudios, updates totalCount and creates or refreshes the adapter.
 * onLoadMore and parseResult share page, totalCount and liveAudios, and onDestroy cancels both
 * request tags.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveListActivity extends MiniPlayBaseActivity implements OnLoadMoreListener {
	/**
	 * Next page to request, starting at 1; onLoadMore raises it and parseResult lowers it again
	 * when a "more" request brings nothing or fails.
	 */
	int page = 1;
	LoadMoreListView listView;
	private String liveId, cityId, province;
	private LiveListAdapter adapter;
	/**
	 * Item total from the server's "count" field; it stays zero until a response parses, which
	 * keeps onLoadMore from paging.
	 */
	private int totalCount;
	ArrayList<LiveAudio> liveAudios;
	RecordV record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_list);
		readRecord(getIntent());
		liveAudios = new ArrayList<LiveAudio>();
		String title = getIntent().getStringExtra("title");
		liveId = getIntent().getStringExtra("id");
		cityId = getIntent().getStringExtra("cityid");
		// A missing city id is sent to the list request as an empty string, not null.
		if (cityId == null) {
			cityId = "";
		}
		showTitleBar(title);
		listView = (LoadMoreListView) findViewById(R.id.list_audio);
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(new LiveListItemClickListener(this));
		// Category "3" depends on the saved location; with no saved province no request is made
		// and the list stays empty.
		if (!TextUtils.isEmpty(liveId) && liveId.equals("3")) {
			SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
			province = sp.getString("province", "");
			if (!TextUtils.isEmpty(province)) {
				getAnchorView();
			}
		} else {
			requestLives("get");
		}
		attachFooterQuickReturn(listView);
	}

	private void readRecord(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
			if (null != extras) {
				record = (RecordV) extras.getParcelable("key_recordv");
			}
		}
	}

	@Override
	public void onPlayerStatusChanged(int playstate) {
		super.onPlayerStatusChanged(playstate);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// Paging stops when no count is known, the list was released in onDestroy, or all items
		// are loaded; e.g. count 25 with 20 loaded requests the next page, while count 20 with 20
		// loaded stops.
		if (totalCount <= 0 || liveAudios == null || totalCount <= liveAudios.size()) {
			listView.setNoMoreToLoad();
		} else {
			page++;
			requestLives("more");
		}
	}

	private void requestLives(final String type) {
		// The class-name tag lets onDestroy cancel the request, and type ("get" or "more") travels
		// through the listeners back into parseResult.
		ApiRequests.requestLiveList(new LiveListSuccessListener(this, type), new LiveListErrorListener(this, type),
				LiveListActivity.class.getName(), String.valueOf(page), liveId, cityId);
	}

	void parseResult(String response, String type) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			totalCount = jsonObject.getInt("count");
			final Type type2 = new LiveAudioListToken(this).getType();
			ArrayList<LiveAudio> tmpList = JsonUtils.fromJsonList(jsonObject.get("list").toString(), type2);
			if (tmpList != null && tmpList.size() > 0) {
				// A "get" response replaces the list; a "more" response appends to it.
				if (!type.equals("more")) {
					liveAudios.clear();
				}
				liveAudios.addAll(tmpList);
			} else {
				if (type.equals("more")) {
					// An empty "more" page undoes the page increment, so the same page is asked
					// for again next time.
					page--;
					listView.finishLoading();
				}
			}
			if ("more".equals(type)) {
				listView.finishLoading();
			}
		} catch (Exception e) {
			// Bad JSON or a missing "count" or "list" key also undoes a "more" page; the adapter
			// step below still runs.
			e.printStackTrace();
			if ("more".equals(type)) {
				page--;
				listView.finishLoading();
			}
		}
		// The adapter is created on the first response whatever its outcome, so the list is
		// attached even when that page is empty or failed.
		if (adapter == null) {
			adapter = new LiveListAdapter(this, this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取可用的cityId
	 */
	final void selectCityId(String response) {
		// The first entry whose provinceName is contained in the saved province string wins, its
		// id becomes cityId and page one is requested; with no match nothing is requested.
		try {
			JSONArray jsonArray = new JSONArray(response);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				String provinceName = ((JSONObject) jsonArray.get(i)).getString("provinceName");
				if (province.contains(provinceName)) {
					cityId = ((JSONObject) jsonArray.get(i)).getString("id");
					requestLives("get");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getAnchorView() {
		// No error listener is passed, so a failed province request leaves the list empty; the
		// "city" suffix gives it its own tag for onDestroy.
		ApiRequests.requestProvinceList(new LiveListRefreshListener(this), null, LiveListActivity.class.getName() + "city");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting liveAudios to null makes any later onLoadMore stop paging.
		if (liveAudios != null) {
			liveAudios.clear();
			liveAudios = null;
		}
		FMApplication.getInstance().cancelRequests(LiveListActivity.class.getName());
		FMApplication.getInstance().cancelRequests(LiveListActivity.class.getName() + "city");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Redraws rows on return, the same refresh onPlayerStatusChanged does when playback state
		// changes.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
