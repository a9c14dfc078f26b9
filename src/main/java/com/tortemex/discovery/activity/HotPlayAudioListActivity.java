/*
 * Shows a paged list of audio items for one of two ranking lists, chosen by the HotType extra that
 * start puts in the intent. onCreate maps that type to a list name and title, builds the list view
 * and an adapter over the audios list, then requests page 1. parseResponse appends a reply's items
 * to audios, advances page and records count. onLoadMore compares count with audios.size() to
 * decide whether to fetch the next page or mark the list finished.
 */
package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

public class HotPlayAudioListActivity extends MiniPlayBaseActivity implements
        OnLoadMoreListener {

	/**
	 * Picks which server list is shown; it travels as a Serializable intent extra, which any Java
	 * enum supports.
	 */
	public enum HotType {
		HOT, FAVORITE
	};

	CircularProgressView progressView;
	LoadMoreListView listView;

	String listName;
	/**
	 * Total item count reported by the server; it stays 0 until a reply carrying "count" is
	 * parsed, so onLoadMore before that sees 0 < 0 and stops loading.
	 */
	long count;
	/**
	 * Next page to request, starting at 1; parseResponse advances it only when a reply yields at
	 * least one item.
	 */
	int page = 1;

	private HotPlayAudioListAdapter adapter;

	/**
	 * The adapter is built over this same list instance, so addAll followed by
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private final List<DemandAudio> audios = new ArrayList<DemandAudio>();

	void logError(VolleyError error) {
		error.printStackTrace();
	}

	public static void start(Activity activity, HotType hotName) {
		Intent intent = new Intent();
		intent.setClass(activity, HotPlayAudioListActivity.class);
		intent.putExtra("key_type", hotName);
		activity.startActivity(intent);
	}

	/**
	 * fromBottom is true for scroll-triggered loads, which keep the spinner hidden and let the
	 * list view show its own loading state. The request is tagged with the class's simple name so
	 * onDestroy can cancel it.
	 */
	private void requestList(boolean fromBottom) {
		if (!fromBottom) {
			progressView.setVisibility(View.VISIBLE);
		}
		HotPlayAudioListResponseListener responseListener = new HotPlayAudioListResponseListener(
				this, fromBottom);
		HotPlayAudioListErrorListener errorListener = new HotPlayAudioListErrorListener(
				this, fromBottom);
		ApiRequests
				.requestCommentsByTopic(listName, String.valueOf(page),
						responseListener, errorListener,
						HotPlayAudioListActivity.class.getSimpleName());
	}

	/**
	 * Each nesting level must hold (non-empty text, a success code, an object in data, an array in
	 * "list") before anything changes; if any check fails, count, page and audios are all left as
	 * they were.
	 */
	final void parseResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			return;
		}
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		if (httpResponse != null
				&& ApiRequests.isSuccessCode(httpResponse.getCode())) {
			JsonElement dataElement = httpResponse.getData();
			if (dataElement != null
					&& !dataElement.isJsonNull() && dataElement
							.isJsonObject()) {
				JsonObject jsonObject = dataElement
						.getAsJsonObject();
				if (jsonObject != null) {
					JsonElement countElement = jsonObject.get("count");
					if (countElement != null
							&& !countElement.isJsonNull()) {
						count = countElement.getAsInt();
					}
					JsonElement jsonElement = jsonObject.get("list");
					if (jsonElement != null
							&& !jsonElement.isJsonNull() && jsonElement
							.isJsonArray()) {
						JsonArray mlist = jsonElement
								.getAsJsonArray();
						if (mlist != null) {
							HotPlayAudioListTypeToken typeToken = new HotPlayAudioListTypeToken(
									this);
							Type type = typeToken.getType();
							List<DemandAudio> list = JsonUtils.fromJsonList(
									mlist.toString(), type);
							if (list != null && list.size() > 0) {
								// Example: page 1 returns 20 items, so page becomes 2 and audios
								// grows to 20; with count 100, the next onLoadMore requests page
								// 2.
								page++;
								if (adapter != null) {
									audios.addAll(list);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
		}
	}

	private void getAnchorView() {
		progressView = (CircularProgressView) findViewById(R.id.loading);
		listView = (LoadMoreListView) findViewById(R.id.list_child_tab);
		super
				.attachQuickReturnToList(
						listView,
						null,
						-(int) getResources().getDimension(R.dimen.header_height));
		listView.setOnLoadMoreListener(this);
		adapter = new HotPlayAudioListAdapter(this,this,audios);
		listView.setAdapter(adapter);
	}

	/**
	 * Redraws the rows when the player state or the current audio changes, so each row can reflect
	 * it.
	 */
	@Override
	void onPlayerStatusChanged(int playerStatus) {
		super.onPlayerStatusChanged(playerStatus);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	void onAudioChanged(Audio audioId) {
		super.onAudioChanged(audioId);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		// Example: count 100 with 100 items loaded fails the test, so the footer stops and is
		// marked as having nothing more to load.
		if (audios.size() < count) {
			requestList(true);
		} else {
			listView.finishLoading();
			listView.setNoMoreToLoad();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "";
		// A missing extra gives null, which falls to the else branch and shows the hot list.
		HotType type = (HotType) getIntent().getSerializableExtra("key_type");
		if (type == HotType.FAVORITE) {
			title = "TOP100 点赞榜";
			listName = "praiseList";
		} else {
			title = "TOP100 热播榜";
			listName = "hotResourceList";

		}
		showTitleBar(title);
		setContentView(R.layout.activity_hot_play_audio_list);
		getAnchorView();
		// getAnchorView must run first, since requestList shows progressView and parseResponse
		// needs the adapter.
		requestList(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every pending request tagged with this class name, so no reply reaches a
		// destroyed activity.
		FMApplication.getInstance().cancelRequests(
				HotPlayAudioListActivity.class.getSimpleName());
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
	}

}
