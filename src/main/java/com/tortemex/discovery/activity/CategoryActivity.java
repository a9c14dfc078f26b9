/*
 * Shows a first-level category: an inflated action_bar layout titled with the "name" extra, and a
 * grid of child nodes taken from the serializable "list" extra. The back button, the action button
 * and grid item clicks are handled by separate listener classes that hold the activity.
 * openSecondLevel starts CategorySecondActivity for a chosen node.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.CategoryFragment.Node;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 一级分类界面
 * 
 */
public class CategoryActivity extends MiniPlayBaseActivity {
	ArrayList<Node> nodes;
	private NoScrollGridView gridView;
	private CategoryNodeAdapter adapter;
	private ImageView backButton;
	private TextView titleView;
	private ImageView rightButton;
	private NotifyingScrollView scrollView;

	/**
	 * 节点点击响应
	 * 
	 * @param title
	 * @param id
	 * @param categoryType
	 * @param record2
	 */
	void openSecondLevel(String title, String id, String categoryType, RecordV record2) {
		// The "name", "id" and "key_recordv" keys match those that CategorySecondActivity reads in
		// onCreate and readRecord.
		Intent intent = new Intent(this, CategorySecondActivity.class);
		intent.putExtra("name", title);
		intent.putExtra("id", id);
		intent.putExtra("type", categoryType);
		Bundle bundle = new Bundle();
		// The RecordV travels inside a Bundle as a Parcelable.
		bundle.putParcelable("key_recordv", record2);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void getAnchorView() {
		View anchorContent = LayoutInflater.from(this).inflate(
				R.layout.action_bar, null);
		attachView(anchorContent);
		backButton = (ImageView) anchorContent.findViewById(R.id.back_button);
		titleView = (TextView) anchorContent.findViewById(R.id.title);
		rightButton = (ImageView) anchorContent
				.findViewById(R.id.category_action_button);
		backButton.setOnClickListener(new CategoryBackClickListener(this));
		rightButton.setOnClickListener(new CategoryActivityClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		// Must run before the title is set, because it assigns titleView.
		getAnchorView();
		titleView.setText(getIntent().getStringExtra("name"));
		// This is an unchecked cast of the extra; nodes is null when no "list" extra was passed.
		nodes = (ArrayList<Node>) getIntent().getSerializableExtra("list");
		scrollView = (NotifyingScrollView) findViewById(R.id.scroll_view);
		gridView = (NoScrollGridView) findViewById(R.id.gridview);
		adapter = new CategoryNodeAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
		attachScrollFooter(scrollView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the list contents and the view references once the activity is destroyed.
		nodes.clear();
		nodes = null;
		gridView = null;
		adapter = null;
		backButton = null;
		titleView = null;
		rightButton = null;
		scrollView = null;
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
