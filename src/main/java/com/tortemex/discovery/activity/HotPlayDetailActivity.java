/*
 * Loads a Hot record for the category id and title passed in the intent and lists its programs,
 * fetching further pages as the user scrolls. loadHot sends a request labelled "get" for the first
 * load or "more" for later pages. handleResponse parses each reply: it replaces hot on "get" or
 * appends to its program list on "more". rollbackPage undoes the page step when a "more" reply
 * cannot be parsed. onLoadMore compares the program count the server reported with the adapter's
 * row count.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Hot;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

public class HotPlayDetailActivity extends MiniPlayBaseActivity implements
		OnLoadMoreListener {

	/**
	 * Current page; onLoadMore increments it before each "more" request, and rollbackPage takes it
	 * back when that request fails.
	 */
	private int page = 1;
	Hot hot;
	private LoadMoreListView listView;
	private BaseAdapter adapter;
	String categoryId;

	/**
	 * For "more", the new programs are appended to the existing program list, which is the list
	 * the adapter wraps, so a notify shows them.
	 */
	void handleResponse(String response, String type) {
		// This local shadows the field; the field is reached through this.hot.
		Hot hot = null;
		try {
			hot = JsonUtils.fromJson(response, Hot.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hot != null) {
			if (type.equals("more")) {
				this.hot.getProgramList().addAll(hot.getProgramList());
			} else {
				this.hot = hot;
			}

		} else {
			rollbackPage(type);
		}
		if (type.equals("more")) {
			listView.finishLoading();
		}
		// The adapter is built once, on the first reply that parses, around that Hot's program
		// list. Later replies only notify it.
		if (this.hot == null) {
			return;
		}
		if (adapter == null) {
			// categoryId picks the row layout: "80" uses the detail program adapter, "73" and "71"
			// use the program list adapter with the flag true, and every other id uses it with the
			// flag false.
			if (categoryId.equals("80")) {
				adapter = new HotPlayDetailProgramAdapter(this, this,
						this.hot.getProgramList(), false);
			} else if (categoryId.equals("73") || categoryId.equals("71")) {
				adapter = new HotPlayProgramListAdapter(this, this,
						this.hot.getProgramList(), true);
			} else {
				adapter = new HotPlayProgramListAdapter(this, this,
						this.hot.getProgramList(), false);
			}
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void loadHot(String type) {
		HotPlayDetailResponseListener responseListener = new HotPlayDetailResponseListener(
				this, type);
		HotPlayDetailErrorListener errorListener = new HotPlayDetailErrorListener(
				this, type);
		ApiRequests.requestLabelPosts(responseListener, errorListener,
				HotPlayDetailActivity.class.getSimpleName(), categoryId,
				String.valueOf(page));
	}

	/**
	 * Only "more" loads increment page, so only they are rolled back; a failed "get" leaves page
	 * at 1.
	 */
	final void rollbackPage(String type) {
		if (type.equals("more")) {
			page--;
			listView.finishLoading();
		}
	}

	@Override
	public void onLoadMore() {
		// Example: the server reports 50 programs and the adapter holds 20, so page advances and
		// another page is fetched; at 50 of 50, or with no hot or adapter yet, loading ends.
		if (hot != null && hot.getProgramListCount() != 0 && adapter != null
				&& hot.getProgramListCount() > adapter.getCount()) {
			page++;
			loadHot("more");
		} else {
			listView.setNoMoreToLoad();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_play_detail_main);
		categoryId = getIntent().getStringExtra("id");
		showTitleBar(getIntent().getStringExtra("title"));
		listView = (LoadMoreListView) findViewById(R.id.list_child_tab);
		// The request is asynchronous, so the click, quick-return and load-more wiring below are
		// in place before any reply is handled.
		loadHot("get");
		listView.setOnItemClickListener(new ProgramItemClickListener(this));
		attachQuickReturnToList(
				listView,
				null,
				-(int) getResources().getDimension(R.dimen.header_height));
		listView.setOnLoadMoreListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FMApplication.getInstance().cancelRequests(
				HotPlayDetailActivity.class.getSimpleName());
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
		// Refreshes the rows on return, since program state may have changed while the screen was
		// hidden.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
