/*
 * Search screen with two panels: a suggestion panel (scrollView with history and hot words) and a
 * result panel (resultLayout) holding a ViewPager of program, audio and person fragments driven by
 * a tab indicator. search() clears tabLoaded, switches panels and makes every fragment reload with
 * the keyword; registerReceivers picks a tab once tabLoaded holds three entries. bindViews keeps a
 * most-recent-first history capped at five words, both in memory and through SearchHistoryDao. Hot
 * words come from a request made in onCreate and are parsed by parseHotWords. Back returns from
 * results to suggestions unless the screen was opened from GetListenerActivity.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.fragment.SearchAudioFragment;
import com.tortemex.discovery.fragment.SearchPersonFragment;
import com.tortemex.discovery.fragment.SearchProgramFragment;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SearchHistoryDao;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends MiniPlayBaseActivity {

	/**
	 * Tab preferred when registerReceivers chooses one; it is set to 2 when the screen is opened
	 * from the listener screen.
	 */
	public int currentTab;

	private CustomTabPageIndicator tabIndicator;

	private View resultLayout;

	NoScrollListView suggestList;

	SearchHistoryAdapter suggestAdapter;

	private LinearLayout hotLayout0;
	private LinearLayout hotLayout1;
	private LinearLayout hotLayout2;

	private NotifyingScrollView scrollView;

	private View footerView;
	private TextView clearHistoryView;

	SearchProgramFragment programFragment;

	SearchAudioFragment audioFragment;

	SearchPersonFragment personFragment;

	/**
	 * Six slots, but parseHotWords fills text for only the first five.
	 */
	private TextView hotWordViews[] = new TextView[6];

	ImageView searchButton;
	ImageView clearButton;

	private EditText searchInput;

	private ViewPager viewPager;

	String keyword;

	ArrayList<String> hotWords = new ArrayList<String>();

	LinkedList<String> historyWords = new LinkedList<String>();

	/**
	 * Keyed by tab index 0 to 2 and cleared on each search; registerReceivers reads each flag to
	 * decide which tab to show.
	 */
	public HashMap<Integer, Boolean> tabLoaded = new HashMap<Integer, Boolean>();

	private final OnPageChangeListener pageChangeListener = new SearchPageChangeListener(
			this);

	/**
	 * True when opened from GetListenerActivity. Back then finishes at once, and automatic tab
	 * switching is skipped.
	 */
	boolean fromListener;

	/**
	 * Slides the mini player and the tab indicator from their current translationY back to 0 over
	 * 100 ms.
	 */
	final void bindPlayService() {
		View playerLayout = getMiniPlayerLayout();
		View indicator = tabIndicator;
		if (playerLayout != null) {
			com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(playerLayout,
					"translationY",
					new float[] { playerLayout.getTranslationY(), 0 });
			animator.setDuration(100L);
			animator.start();
		}
		if (indicator != null) {
			com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(indicator,
					"translationY",
					new float[] { indicator.getTranslationY(), 0 });
			animator.setDuration(100L);
			animator.start();
		}
	}

	/**
	 * Inflates the search bar and wires its editor and text listeners; it must run before search()
	 * or the click handlers touch searchInput.
	 */
	private void getPlayer() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_search_player, null);

		attachView(view);

		clearButton = (ImageView) view.findViewById(R.id.id_clear_btn);
		searchInput = (EditText) view.findViewById(R.id.search_edit);
		searchButton = (ImageView) view.findViewById(R.id.id_search_btn);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
	}

	/**
	 * True once at least one hot word has been parsed.
	 */
	final boolean getPlayerDuration() {
		return hotWords != null && hotWords.size() > 0;
	}

	/**
	 * Asks for hot words under the "SearchActivity" tag, which onDestroy cancels.
	 */
	private void getPlayStatus() {
		ApiRequests.requestPlaylist(new SearchResponseListener(this), null,
				"SearchActivity");
	}

	/**
	 * Expects a JSON array whose first object has a "detailList" of objects with "hotWord"
	 * strings. Views 0 to 4 take words 0, 3, 1, 4 and 2. With only three words, view 0 is set,
	 * get(3) throws, the catch logs it, and the words already added stay in hotWords.
	 */
	final void parseHotWords(String response) {
		try {
			JSONArray array = new JSONArray(response);
			JSONObject object = (JSONObject) array.get(0);
			JSONArray detailList = object.getJSONArray("detailList");
			int length = detailList.length();
			for (int i = 0; i < length; i++) {
				JSONObject item = (JSONObject) detailList.get(i);
				String str = item.getString("hotWord");
				hotWords.add(str);
			}
			hotWordViews[0].setText(hotWords.get(0));
			hotWordViews[1].setText(hotWords.get(3));
			hotWordViews[2].setText(hotWords.get(1));
			hotWordViews[3].setText(hotWords.get(4));
			hotWordViews[4].setText(hotWords.get(2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void search(String k) {
		hideKeyboard(searchInput);
		// Stale flags are cleared before the fragments reload, so they cannot steer the tab choice
		// for the new keyword.
		tabLoaded.clear();
		searchInput.setText(k);
		bindPlayService();
		// Hides suggestions and shows results.
		updateProgressBar(View.GONE, View.VISIBLE);
		if (programFragment != null) {
			programFragment.reset();
			programFragment.loadData(k, "get");
		}
		if (audioFragment != null) {
			audioFragment.reset();
			audioFragment.loadData(k, "get");
		}
		if (personFragment != null) {
			personFragment.reset();
			personFragment.loadData(k, "get");
		}
		tabIndicator.setCurrentItem(currentTab);
		StatReporter.onEvent("search_click");
	}

	

	public void backClick(View view) {
		onBackPressed();
	}

	/**
	 * An empty keyword only shows a toast; history is not touched here.
	 */
	public void searchClick(View view) {
		keyword = searchInput.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
		} else {
			search(keyword);
		}
	}

	public void clearClick(View view) {
		searchInput.setText("");
	}

	public void updateProgressBar(int suggestVisibility, int resultVisibility) {
		scrollView.setVisibility(suggestVisibility);
		resultLayout.setVisibility(resultVisibility);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; RESULT_OK expects a "hotkey" extra naming the word to
		// search.
		switch (resultCode) {
		case RESULT_OK:
			keyword = data.getStringExtra("hotkey");
			search(keyword);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// From suggestions, back leaves the screen. From results, it either finishes (listener
		// entry) or returns to the suggestion panel with the input cleared and the tab reset to 0.
		if (scrollView.getVisibility() == View.VISIBLE) {
			hideKeyboard(searchInput);
			super.onBackPressed();
		} else if (resultLayout.getVisibility() == View.VISIBLE) {
			if (fromListener) {
				finish();
			} else {
				scrollView.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				searchInput.setText("");
				com.nineoldandroids.view.ViewHelper.setTranslationY(getMiniPlayerLayout(), 0.0F);
				programFragment.reset();
				audioFragment.reset();
				tabIndicator.setCurrentItem(0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		SearchHistoryDao.loadSearchRecords(historyWords);
		// The loaded records are reversed in place before display; bindViews adds new words at the
		// front.
		Collections.reverse(historyWords);
		
		String from = getIntent().getStringExtra("from");
		StatReporter.onEvent("Search_PV");
		scrollView = (NotifyingScrollView) findViewById(R.id.id_scrollView);

		suggestList = (NoScrollListView) findViewById(R.id.id_search_list);
		suggestAdapter = new SearchHistoryAdapter(this,this);
			suggestList.addHeaderView(LayoutInflater.from(this).inflate(
					R.layout.view_search_result_banner, null));
		footerView = LayoutInflater.from(this).inflate(
				R.layout.listview_footer_search, null);
		clearHistoryView = (TextView) footerView
				.findViewById(R.id.id_footer_history);
		clearHistoryView.setOnClickListener(new SearchClearClickListener(this));
		suggestList.addFooterView(footerView);
		suggestList.setAdapter(suggestAdapter);

		// The history list is made visible only when there is history.
		if (historyWords.size() > 0) {
			suggestList.setVisibility(View.VISIBLE);
		}

		resultLayout = findViewById(R.id.id_result_layout);
		programFragment = new SearchProgramFragment();
		audioFragment = new SearchAudioFragment();
		personFragment = new SearchPersonFragment();

		hotWordViews[0] = (TextView) findViewById(R.id.id_hotword1);
		hotWordViews[1] = (TextView) findViewById(R.id.id_hotword2);
		hotWordViews[2] = (TextView) findViewById(R.id.id_hotword3);
		hotWordViews[3] = (TextView) findViewById(R.id.id_hotword4);
		hotWordViews[4] = (TextView) findViewById(R.id.id_hotword5);
		hotWordViews[5] = (TextView) findViewById(R.id.id_hotword6);

		hotLayout0 = (LinearLayout) findViewById(R.id.id_hotword_layout1);
		hotLayout1 = (LinearLayout) findViewById(R.id.id_hotword_layout2);
		hotLayout2 = (LinearLayout) findViewById(R.id.id_hotword_layout3);

		hotLayout0.setOnClickListener(new FirstHotWordClickListener(this));
		hotWordViews[1].setOnClickListener(new FourthHotWordClickListener(this));
		hotLayout1.setOnClickListener(new SecondHotWordClickListener(this));
		hotWordViews[3].setOnClickListener(new FifthHotWordClickListener(this));
		hotLayout2.setOnClickListener(new ThirdHotWordClickListener(this));
		hotWordViews[5].setOnClickListener(new SearchHotKeyOpenListener(this));

		getPlayer();
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		SearchPagerAdapter adapter = new SearchPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps all three result pages alive while any one is shown.
		viewPager.setOffscreenPageLimit(2);
		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.id_indicator);
		tabIndicator.setViewPager(viewPager);
		getPlayStatus();
		suggestList.setOnItemClickListener(new SearchHistoryItemClickListener(
				this));
		attachScrollFooter(scrollView);
		tabIndicator.setOnPageChangeListener(pageChangeListener);
		SearchActivity.this.showKeyboardDelayed(searchInput);
		// Entry from the listener screen skips suggestions and opens straight on tab 2.
		if (!TextUtils.isEmpty(from) && from.equals("GetListenerActivity")) {
			fromListener = true;
			updateProgressBar(View.GONE, View.VISIBLE);
			currentTab = 2;
			tabIndicator.setCurrentItem(2);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the hot word request and any other request tagged "SearchActivity".
		FMApplication.getInstance().cancelRequests("SearchActivity");
		searchButton = null;
		tabIndicator = null;
		resultLayout = null;
		suggestAdapter = null;
		suggestList = null;

		historyWords.clear();
		historyWords = null;

		hotWords.clear();
		hotWords = null;

		clearButton = null;
		searchInput = null;
		hotWordViews = null;

		audioFragment = null;
		programFragment = null;

		clearHistoryView = null;
		footerView = null;
		scrollView = null;

		hotLayout0 = null;
		hotLayout1 = null;
		hotLayout2 = null;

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

	public View getAnchorView() {
		return tabIndicator;
	}

	/**
	 * Acts only after all three tabs have reported and not on listener entry. It keeps currentTab
	 * if that tab is flagged, otherwise it tries the others in order. Example: currentTab 1, tab 1
	 * false, tab 0 true gives tab 0; if both are false, tab 2.
	 */
	public void registerReceivers() {
		if (tabLoaded.size() == 3 && !fromListener) {
			if (currentTab == 0) {
				if (tabLoaded.get(0)) {
					tabIndicator.setCurrentItem(0);
				} else if (tabLoaded.get(1)) {
					tabIndicator.setCurrentItem(1);
				} else {
					tabIndicator.setCurrentItem(2);
				}
			} else if (currentTab == 1) {
				if (tabLoaded.get(1)) {
					tabIndicator.setCurrentItem(1);
				} else if (tabLoaded.get(0)) {
					tabIndicator.setCurrentItem(0);
				} else {
					tabIndicator.setCurrentItem(2);
				}
			} else {
				if (tabLoaded.get(2)) {
					tabIndicator.setCurrentItem(2);
				} else if (tabLoaded.get(0)) {
					tabIndicator.setCurrentItem(0);
				} else {
					tabIndicator.setCurrentItem(1);
				}
			}
		}
	}

	/**
	 * Moves keyword to the front of the history, deleting any earlier copy both in memory and in
	 * the DAO. Past five entries the oldest is dropped from both. Example: history [a,b,c,d,e]
	 * with keyword c becomes [c,a,b,d,e]; keyword f becomes [f,a,b,c,d].
	 */
	public void bindViews() {
		for (int i = 0; i < historyWords.size(); i++) {
			if (historyWords.get(i).equals(keyword)) {
				historyWords.remove(i);
				SearchHistoryDao.deleteSearchRecord(keyword);
				break;
			}
		}
		SearchHistoryDao.insertSearchRecord(keyword);
		historyWords.addFirst(keyword);
		if (historyWords.size() > 5) {
			SearchHistoryDao.deleteSearchRecord(historyWords.getLast());
			historyWords.removeLast();
		}
	}

	/**
	 * Shows the history list and redraws it after the history changes.
	 */
	public void getActivePlayList() {
		suggestList.setVisibility(View.VISIBLE);
		suggestAdapter.notifyDataSetChanged();
	}
}
