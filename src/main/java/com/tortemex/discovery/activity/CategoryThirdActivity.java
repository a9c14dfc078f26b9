/*
 * Shows a third-level category as a list built from the requestHotTopics response for the id
 * passed in. onCreate sets up the list with an empty adapter over items, shows the progress view,
 * reads the title, id and optional RecordV, and sends the request tagged "CategoryThirdActivity".
 * parseItems appends the parsed nodes to items, sorts them with ThirdCategoryComparator and sets a
 * new adapter. onDestroy cancels the tagged requests and drops the list.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

/**
 * 三级分类界面
 * 
 */
public class CategoryThirdActivity extends MiniPlayBaseActivity {

	private String categoryId;

	private LoadMoreListView listView;
	private ThirdCategoryAdapter adapter;

	RecordV record;

	CircularProgressView progressView;

	ArrayList<ThirdCategoryItem> items;

	private Comparator<ThirdCategoryItem> itemComparator = new ThirdCategoryComparator(this);

	private int page = 1;

	private void readRecord(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			record = (RecordV) bundle.getParcelable("key_recordv");
		}
	}

	/**
	 * Each JSON object needs nodeName, id, categoryType, isChild and img610_220, or getString
	 * throws and the catch keeps only the items added so far. A missing nodeSort defaults to 0.
	 */
	final void parseItems(String jsonData) {
		try {
			JSONArray subNodesArray = new JSONArray(jsonData);
			int length = subNodesArray.length();
			for (int i = 0; i < length; i++) {
				ThirdCategoryItem node = new ThirdCategoryItem();
				JSONObject nodeObject = (JSONObject) subNodesArray.get(i);
				node.title = nodeObject.getString("nodeName");
				node.id = nodeObject.getString("id");
				node.type = nodeObject.getString("categoryType");
				node.order = nodeObject.optInt("nodeSort");
				node.isChild = nodeObject.getString("isChild");
				node.logoUrl = nodeObject.getString("img610_220");
				items.add(node);
			}
			// The first item takes the second item's type before sorting. With fewer than two
			// items, get(1) throws and the catch only refreshes the existing adapter over the
			// unsorted items.
			items.get(0).type = items.get(1).type;
			Collections.sort(items, itemComparator);
			// Replaces the adapter created in onCreate, over the same items list.
			adapter = new ThirdCategoryAdapter(CategoryThirdActivity.this,
					this, items);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The tag matches the one cancelled in onDestroy, and categoryId must already be set when this
	 * runs.
	 */
	private void getAnchorView() {
		// 请求分类节点数据
		ApiRequests.requestHotTopics(new ThirdCategoryResponseListener(this),
				new ThirdCategoryErrorListener(this), "CategoryThirdActivity", categoryId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readRecord(getIntent());
		setContentView(R.layout.activity_category_unscrollable);
		// Created before the adapter, so parseItems appends into the same list the adapter already
		// shows.
		items = new ArrayList<ThirdCategoryItem>();
		listView = (LoadMoreListView) findViewById(R.id.category_list_view);
		listView.setFooterBackground((getResources().getColor(
				R.color.light_gray)));
		progressView = (CircularProgressView) findViewById(R.id.progress_view);
		progressView.setVisibility(View.VISIBLE);
		listView.setmIsCanLoadMore(true);
		adapter = new ThirdCategoryAdapter(this, this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ThirdCategoryItemClickListener(this));
		String name = getIntent().getStringExtra("name");
		// Read before getAnchorView sends the request that uses it.
		categoryId = getIntent().getStringExtra("id");
		readRecord(getIntent());
		showTitleBar(name);
		getAnchorView();
		attachFooterQuickReturn(listView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FMApplication.getInstance().cancelRequests("CategoryThirdActivity");
		items.clear();
		items = null;
		listView = null;
		adapter = null;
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
