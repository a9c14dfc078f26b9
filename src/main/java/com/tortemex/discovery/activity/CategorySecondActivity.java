/*
 * Shows a second-level category grid built from the requestHotTopics response for the category id
 * passed in. onCreate builds the action bar and grid, reads the name, id and an optional RecordV
 * from the intent, then sends the request tagged with the class name. parseNodes turns the JSON
 * array into SecondCategoryItem entries and puts a synthetic hot-topic entry for the category
 * itself in front. It then sorts all entries with SecondCategoryComparator and attaches a new
 * adapter. onDestroy cancels requests under the same tag and clears the entries.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二级分类界面
 * 
 * 
 */
public class CategorySecondActivity extends MiniPlayBaseActivity {

	private SecondCategoryAdapter adapter;

	private ImageView backButton;
	private TextView titleView;
	private ImageView rightButton;
	private NotifyingScrollView scrollView;
	RecordV record;

	/**
	 * Filled only by parseNodes; before sorting, entry 0 is the synthetic hot-topic node.
	 */
	ArrayList<SecondCategoryItem> nodes = new ArrayList<SecondCategoryItem>();
	String categoryId;


	/**
	 * 从intent中读取record
	 * 
	 * @param recordIntent
	 */
	private void readRecord(Intent recordIntent) {
		// getExtras returns null when the intent has no extras, which leaves record null.
		Bundle bundle = recordIntent.getExtras();
		if (bundle != null) {
			record = (RecordV) bundle.getParcelable("key_recordv");
		}
	}

	private Comparator<SecondCategoryItem> nodeComparator = new SecondCategoryComparator(this);

	/**
	 * parse items from json data
	 * 
	 * @param jsonData
	 */
	final void parseNodes(String jsonData) {
		try {
			JSONArray subNodesArray = new JSONArray(jsonData);
			SecondCategoryItem firstNode = new SecondCategoryItem();
			firstNode.title = getResources().getString(R.string.hot_topic);
			firstNode.logoUrl = "";
			firstNode.id = categoryId;
			// The synthetic node uses the category's own id and an order of -10000, far below the
			// 0 that optInt gives a node with no nodeSort.
			firstNode.order = -10000;
			nodes.add(firstNode);
			int length = subNodesArray.length();
			for (int i = 0; i < length; i++) {
				SecondCategoryItem node = new SecondCategoryItem();
				JSONObject nodeObject = (JSONObject) subNodesArray.get(i);
				node.title = nodeObject.getString("nodeName");
				node.logoUrl = nodeObject.getString("nodeLogo");
				node.id = nodeObject.getString("id");
				node.type = nodeObject.getString("categoryType");
				// optInt falls back to 0, but each getString throws JSONException on a missing
				// key. That jumps to the catch with only the entries added so far.
				node.order = nodeObject.optInt("nodeSort");
				node.isChild = nodeObject.getString("isChild");
				node.level = nodeObject.getString("categoryTemplate");
				nodes.add(node);
			}
			// The synthetic node copies the type of the first parsed node, at index 1. With an
			// empty array, get(1) throws and the catch shows just the unsorted synthetic node.
			nodes.get(0).type = nodes.get(1).type;
			Collections.sort(nodes, nodeComparator);
			// The adapter is created only after sorting.
			adapter = new SecondCategoryAdapter(CategorySecondActivity.this, this);
			gridView.setAdapter(adapter);
		} catch (Exception e) {
			// After a failure, nodes may already hold entries added before the error; an existing
			// adapter is just refreshed, otherwise one is created for the entries parsed so far.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new SecondCategoryAdapter(CategorySecondActivity.this, this);
				gridView.setAdapter(adapter);
			}
		}
	}

	private void getAnchorView() {
		View anchorContent = LayoutInflater.from(this).inflate(
				R.layout.action_bar, null);
		attachView(anchorContent);
		backButton = (ImageView) anchorContent.findViewById(R.id.back_button);
		titleView = (TextView) anchorContent.findViewById(R.id.title);
		rightButton = (ImageView) anchorContent
				.findViewById(R.id.category_action_button);
		backButton.setOnClickListener(new SecondCategoryBackClickListener(this));
		rightButton.setOnClickListener(new SecondCategoryClickListener(this));
	}

	private void registerReceivers() {
		// The tag is the class name, so onDestroy can cancel exactly these requests.
		ApiRequests.requestHotTopics(
				new SecondCategoryResponseListener(this),
				new SecondCategoryErrorListener(this),
				CategorySecondActivity.class.getName(), categoryId
				);
	}

	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		// Assigns titleView, which is used below.
		getAnchorView();
		scrollView = (NotifyingScrollView) findViewById(R.id.scroll_view);
		gridView = (GridView)findViewById(R.id.gridview);
		attachFooterQuickReturn(gridView);
		gridView.setOnItemClickListener(new SecondCategoryItemClickListener(this));

		String name = getIntent().getStringExtra("name");
		// categoryId must be read before registerReceivers, because the request and the synthetic
		// node in parseNodes both use it.
		categoryId = getIntent().getStringExtra("id");
		readRecord(getIntent());
		titleView.setText(name);
		registerReceivers();
		attachScrollFooter(scrollView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		FMApplication.getInstance().cancelRequests(CategorySecondActivity.class.getName());

		nodes.clear();
		gridView = null;
		adapter = null;
		backButton = null;
		titleView = null;
		rightButton = null;
		scrollView = null;
		nodeComparator = null;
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
