/*
 * Shows a paged list of programs for one of two ranking lists, chosen by the HotType extra that
 * start puts in the intent. onCreate maps the type to a list name and title, builds the list view
 * and an adapter over the programs list, then requests page 1. parseResponse appends a reply's
 * items to programs, advances page and stores count. onLoadMore compares count with
 * programs.size() to decide whether to fetch again.
 */
package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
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

public class HotPlayProgramListActivity extends MiniPlayBaseActivity implements
		OnLoadMoreListener {

	/**
	 * Picks which server list is shown; it is passed as a Serializable intent extra under
	 * "key_hot_type".
	 */
	public enum HotType {
		SUB, NEW
	};

	CircularProgressView progressView;
	private String listName;
	/**
	 * Total reported by the server; 0 until the first reply is parsed, so onLoadMore before that
	 * ends loading at once.
	 */
	private long count;
	LoadMoreListView listView;
	/**
	 * Next page to request, starting at 1; advanced only when a reply yields at least one program.
	 */
	private int page = 1;

	private HotProgramAdapter adapter;

	/**
	 * Shared with the adapter by reference, so appending and notifying is how new rows appear.
	 */
	private final List<Program> programs = new ArrayList<Program>();

	void logError(VolleyError error) {
		error.printStackTrace();
	}

	public static void start(Activity activity, HotType hotName) {
		Intent intent = new Intent();
		intent.setClass(activity, HotPlayProgramListActivity.class);
		intent.putExtra("key_hot_type", hotName);
		activity.startActivity(intent);
	}

	/**
	 * Scroll-triggered loads pass true and leave the spinner hidden. The class-name tag lets
	 * onDestroy cancel the request.
	 */
	private void requestList(boolean fromBottom) {
		if (!fromBottom) {
			progressView.setVisibility(View.VISIBLE);
		}
		HotPlayProgramListResponseListener responseListener = new HotPlayProgramListResponseListener(
				this, fromBottom);
		HotPlayProgramListErrorListener errorListener = new HotPlayProgramListErrorListener(
				this, fromBottom);
		ApiRequests
				.requestCommentsByTopic(listName, String.valueOf(page),
						responseListener, errorListener,
						HotPlayProgramListActivity.class.getSimpleName());
	}

	/**
	 * Any parsed reply whose data is an object is read here, whatever its code.
	 */
	final void parseResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			return;
		}
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		if (httpResponse != null) {
			JsonElement dataElement = httpResponse.getData();
			if (dataElement != null
					&& !dataElement.isJsonNull() && dataElement
							.isJsonObject()) {
				JsonObject jsonObject = dataElement
						.getAsJsonObject();
				if (jsonObject != null) {
					JsonElement countElement = jsonObject.get("count");
					// The data object is expected to hold both "count" and a "list" array.
					if (!countElement.isJsonNull()) {
						count = countElement.getAsInt();
					}
					JsonElement jsonElement = jsonObject.get("list");
					if (jsonElement.isJsonArray()) {
						HotPlayProgramListTypeToken typeToken = new HotPlayProgramListTypeToken(
								this);
						Type type = typeToken.getType();
						List<Program> list = JsonUtils.fromJsonList(
								jsonElement.toString(), type);
						if (list != null && list.size() > 0) {
							// Example: page 1 returns 15 programs, so page becomes 2 and programs
							// holds 15; with count 40, scrolling fetches page 2, then page 3.
							page++;
							if (adapter != null) {
								programs.addAll(list);
								adapter.notifyDataSetChanged();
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
		adapter = new HotProgramAdapter(this,this,programs);
		listView.setAdapter(adapter);
	}

	@Override
	public void onLoadMore() {
		// Example: count 40 with 40 programs loaded ends loading and marks the list as complete.
		if (programs.size() < count) {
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
		HotType type = (HotType) getIntent().getSerializableExtra(
				"key_hot_type");
		// A missing extra yields null and falls to the else branch, the subscription list.
		if (type == HotType.NEW) {
			title = "新晋专辑榜";
			listName = "newList";
		} else {
			title = "订阅专辑榜";
			listName = "subList";
		}
		showTitleBar(title);
		setContentView(R.layout.activity_hot_play_program_list);
		getAnchorView();
		// getAnchorView must come first, because requestList uses progressView and parseResponse
		// needs the adapter.
		requestList(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FMApplication.getInstance().cancelRequests(
				HotPlayProgramListActivity.class.getSimpleName());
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
		// Redraws the rows on return so they reflect any change made while the screen was hidden.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
