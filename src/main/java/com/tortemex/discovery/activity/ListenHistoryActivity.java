/*
 * Shows the saved listen history in a pinned-section list, with a title bar whose text button
 * toggles edit mode. In edit mode a tap adds or removes an entry in selectedAudios and updates the
 * count. Otherwise a tap plays that single entry. onPlayResumed deletes the selected entries
 * through ListenHistoryDao. A receiver for "action_reload_listen_history" calls
 * onListenHistoryReload, which reloads the history and replaces the adapter.
 */
package com.tortemex.discovery.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.view.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ListenHistoryActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener {

	private PinnedSectionListView listView;

	ListenHistoryAdapter adapter;

	private List<DemandAudio> historyAudios;

	private ReLoadUserActionReceiver reloadReceiver;

	private ImageView headerIcon;

	private TextView editButton;

	private View footerView;

	/**
	 * Holds the entries picked in edit mode. It is kept separate from historyAudios and passed to
	 * the adapter only through setData refreshes.
	 */
	List<DemandAudio> selectedAudios = new ArrayList<DemandAudio>();

	/**
	 * Both entering and leaving edit mode clear the selection and reset the count to 0, so a
	 * selection never carries across modes.
	 */
	void setEditMode(boolean isEditMode) {
		if (isEditMode) {
			editButton.setText(R.string.finish);
		} else {
			editButton.setText(R.string.edit);
		}
		selectedAudios.clear();
		setCountText(0);
		toggleExpandLayout(isEditMode);
		adapter.setEditMode(isEditMode);
		adapter.setData(historyAudios);
		adapter.notifyDataSetChanged();
	}

	private void getAnchorView() {
		// Inflated and attached before setContentView in onCreate; it also sets the back icon to
		// finish and the text button to toggle editing.
		View anchorView = getLayoutInflater().inflate(R.layout.title_bar, null);
		attachView(anchorView);
		TextView title = (TextView) anchorView.findViewById(R.id.title_bar_title);
		title.setText(R.string.listen_history);

		headerIcon = (ImageView) anchorView.findViewById(R.id.title_bar_start_icon);
		headerIcon.setOnClickListener(new FinishClickListener(this));

		editButton = (TextView) anchorView.findViewById(R.id.title_bar_ending_text);		
		editButton.setOnClickListener(new EditToggleClickListener(this));
	}

	/**
	 * Despite its name, this sets up the list, not receivers. It must run after setContentView
	 * because it looks up R.id.list. The footer is added and loading is marked as done, so the
	 * list never asks for more pages.
	 */
	private void registerReceivers() {
		footerView = getLayoutInflater().inflate(R.layout.pinned_list_footer_layout, null);
		listView = (PinnedSectionListView) findViewById(R.id.list);
		listView.addFooterView(footerView);
		listView.setNoMoreToLoad();
		listView.setShadowVisible(false);
		listView.setOnItemClickListener(this);
		// A negative header height, so the quick-return header can slide fully out of view.
		int offset = -(int) getResources().getDimension(R.dimen.header_height);
		attachQuickReturnToList(listView, null, offset);
		listView.setFooterDividersEnabled(false);
		
	}
	
	// true when every history entry is selected
	final boolean bindViews() {
		// Comparing sizes first keeps containsAll from matching a strict subset. An empty history
		// with no selection counts as all selected.
		return historyAudios != null && selectedAudios.size() == historyAudios.size()
				&& selectedAudios.containsAll(historyAudios);
	}

	@Override
	public void onPlayerStatusChanged(int status) {
		super.onPlayerStatusChanged(status);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPlayReady() {
		// Clears the selection, refreshes the rows and sets the loading status text; it assumes an
		// adapter already exists.
		selectedAudios.clear();
		setCountText(0);
		adapter.setData(historyAudios);
		adapter.notifyDataSetChanged();
		setStatusTextLoading();	
	}

	@Override
	void onPlayPaused() {
		// Selects every history entry and shows the full count; it does nothing when the history
		// has not been loaded.
		if (historyAudios != null) {
			selectedAudios.clear();
			selectedAudios.addAll(historyAudios);
			setCountText(selectedAudios.size());
			adapter.setData(historyAudios);
			adapter.notifyDataSetChanged();
			setStatusTextPlaying();
		}
	}

	@Override
	protected void onPlayResumed() {
		// With nothing selected this does nothing. Otherwise it deletes the selected entries, then
		// leaves edit mode, which also clears the selection.
		if (selectedAudios.size() > 0) {
			ListenHistoryDao.deleteDemandAudios(selectedAudios);
			setEditMode(false);
			StatReporter.onEvent("playhistory_clear");
		}
	}

	@Override
	void onListenHistoryReload() {
		historyAudios = ListenHistoryDao.getListenHistory();
		// A new adapter in normal mode is built on each reload, so edit mode is dropped whenever
		// the history reloads.
		adapter = new ListenHistoryAdapter(this, historyAudios, false);
		listView.setAdapter(adapter);
		View emptHint = findViewById(R.id.empty_hint);
		// A null list and an empty list both show the empty hint.
		if (historyAudios == null || historyAudios.size() <= 0) {
			emptHint.setVisibility(View.VISIBLE);
		} else {
			emptHint.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getAnchorView();
		setContentView(R.layout.pinnedsectionlistview);
		registerReceivers();
		reloadReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter filter = new IntentFilter("action_reload_listen_history");
		registerReceiver(reloadReceiver, filter);
		onListenHistoryReload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after the base onDestroy. Fields are nulled afterwards, so any later
		// callback must not rely on them.
		unregisterReceiver(reloadReceiver);
		listView = null;
		adapter = null;
		historyAudios = null;
		selectedAudios = null;
		headerIcon = null;
		editButton = null;
		footerView = null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// With a footer added, the footer's position equals adapter.getCount(), so this bound
		// keeps footer taps out.
		if (adapter != null && position < adapter.getCount()) {
			ListItem audioItem = (ListItem) adapter.getItem(position);
			// Only view type 1 holds an audio entry; other row types are ignored.
			if (audioItem != null && audioItem.viewType == 1) {
				DemandAudio demandAudio = ((AudioItem) audioItem).audio;
				if (adapter.isEditMode()) {
					if (selectedAudios.contains(demandAudio)) {
						selectedAudios.remove(demandAudio);
					} else {
						selectedAudios.add(demandAudio);
					}
					setCountText(selectedAudios.size());
					adapter.setData(historyAudios);
					adapter.notifyDataSetChanged();
				} else {
					ArrayList<Audio> playListAudios = new ArrayList<Audio>();
					playListAudios.add(demandAudio);
					// Plays a one-item playlist starting at index 0, so playback does not go on to
					// other history entries.
					PlayList playList = new PlayList(1, playListAudios, 0);			
					RecordV record = new RecordV();
					record.setPtype("ra");
					record.setType("other");
					record.setVid1("other");
					record.setVid2("hpage");
					record.setVid3(String.valueOf(demandAudio.getProgramId()));

					playList(playList, true, false, record);
					AudioPlayController.playRecordCommand(String.valueOf(demandAudio.getId()),String.valueOf(demandAudio.getProgramId()));
					StatReporter.onEvent("playhistory_play");
				}
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Umeng session tracking is paired between onPause and onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
