/*
 * Lets the user pick on-demand audio items from one program or one special list and passes the
 * picks to DownloadManager. onCreate reads the ids from intent extras, sets listType and starts
 * the first page request. loadProgramResult or loadSpecialResult then replaces or appends a page
 * in audios according to requestType. Taps toggle items in selectedAudios, skipping downloaded
 * ones, and each change refreshes the status text, the selected count and the adapter.
 * onPlayPaused selects every undownloaded item, onPlayReady clears the selection, and
 * onPlayResumed starts the download of the selection.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Special;
import com.tortemex.discovery.model.httpModel.ProgramAudioList;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

/**
 * 点播音频批量下载界面。
 * 
 */
public class BatchDownloadActivity extends MiniPlayBaseActivity implements
		AdapterView.OnItemClickListener,OnLoadMoreListener {
	/**
	 * listView
	 */
	private LoadMoreListView listView;
	/**
	 * progressView
	 */
	private CircularProgressView progressView;
	/**
	 * adapter
	 */
	private DemandAudioAdapter adapter;

	/**
	 * 节目音频列表
	 */
	ArrayList<DemandAudio> audios;

	/**
	 * 要下载的音频列表
	 */
	ArrayList<DemandAudio> selectedAudios;

	LayoutInflater inflater;

	/**
	 * 节目id
	 */
	private String programId;

	/**
	 * 节目排序
	 */
	private String programOrder;
	/**
	 * 节目logo
	 */
	private String programLogo;
	/**
	 * 听单id
	 */
	private String specialId;

	/**
	 * Passed unchanged to DownloadManager.startDownload along with the selection.
	 */
	String defaultOrder;

	/**
	 * 判断是否加more
	 */
	String requestType = "get";

	/**
	 * 获取的列表页数
	 */
	int page = 1;

	/**
	 * 音频总数
	 */
	private int totalCount = -1;
	/**
	 * 0 means no list, 1 a program list and 2 a special list; onCreate sets 2 after 1, so the
	 * special wins when both ids are given.
	 */
	private int listType = 0;

	/**
	 * onDestroy removes all of this handler's pending callbacks and messages, so none run after
	 * the activity is destroyed.
	 */
	final BatchDownloadHandler handler = new BatchDownloadHandler(this);

	/**
	 * 获取听单音频列表
	 */
	private void bindPlayService() {
		// Only the first load hides the list behind the spinner; a "more" request keeps the list
		// visible.
		if (requestType.equals("get")) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		ApiRequests.requestFavoriteList(new SpecialResponseListener(this), new SpecialErrorListener(this), "BatchDownloadActivity", specialId, String.valueOf(page));
	}

	/**
	 * 按照节目id请求对应的数据
	 */
	private void getPlayer() {
		if (requestType.equals("get")) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);

		}
		ApiRequests.requestFollowList(new AudioListResponseListener(this), new AudioListErrorListener(this), 
				"BatchDownloadActivity", programId, String.valueOf(page), programOrder);
	}

	/**
	 * 下载选中的音频。
	 */
	private void getPlayStatus() {
		// When needMobileDownloadTip is true, the download waits for the user to confirm through
		// BatchDownloadConfirmListener; otherwise it starts here at once.
		if (needMobileDownloadTip()) {
			showDownloadDialog(new BatchDownloadConfirmListener(this));
		} else {
			try {
				// 下载已选中的音频。
				markDownloadLogo(selectedAudios);
				// Items get the program logo before the download starts. If startDownload throws,
				// the exception is dropped and neither the toast nor finish runs.
				DownloadManager.startDownload(this, selectedAudios, defaultOrder);
				ToastUtils.showToastResource(FMApplication.getInstance(),
						R.string.toast_download_tip);
				finish();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据未下载的音频是否已全部选中更新状态。
	 */
	final void getPlayerDuration() {
		// An empty list, or any undownloaded item left unselected, shows the loading status text;
		// otherwise the playing one is shown.
		if (audios.size() == 0) {
			setStatusTextLoading();
		} else {
			if (getPlayerPosition()) {
				setStatusTextPlaying();
			} else {
				setStatusTextLoading();
			}
		}
	}

	/**
	 * 列表中未下载的音频是否已全部选中
	 */
	private boolean getPlayerPosition() {
		// Example: A is downloaded and B and C are not; with {B} selected, C fails the test and
		// false is returned, while with {B, C} the result is true. A list whose items are all
		// downloaded also gives true.
		for (DemandAudio audio : audios)
			if (!selectedAudios.contains(audio) && !audio.isDownloaded())
				return false;
		return true;
	}

	/**
	 * 将听单资源列表数据赋值给adapter
	 * 
	 * @param special
	 */

	void loadSpecialResult(Special special) {
		if (special.getResourceList() != null) {
			// totalCount feeds onLoadMore; parseInt throws NumberFormatException if resourceNum is
			// not a plain integer.
			totalCount = Integer.parseInt(special.getResourceNum());
			// "get" and "refresh" replace the list with this page's items; any other type, such as
			// "more", appends the page.
			if (requestType.equals("refresh") || requestType.equals("get")) {
				audios.clear();
				audios.addAll(special.getResourceList());
				adapter.notifyDataSetChanged();
			} else {
				audios.addAll(special.getResourceList());
				adapter.notifyDataSetChanged();
			}
		}
	}

	void loadProgramResult(ProgramAudioList audio) {
		if (audio.list != null) {
			totalCount = audio.count;
			if (requestType.equals("get") || requestType.equals("refresh")) {
				audios.clear();
				audios.addAll(audio.list);
				adapter.notifyDataSetChanged();
			} else {
				audios.addAll(audio.list);
				adapter.notifyDataSetChanged();
			}
		}

	}

	void markDownloadLogo(List<DemandAudio> audios) {
		// A null or empty logo leaves the items untouched.
		if (!TextUtils.isEmpty(programLogo)) {
			for (DemandAudio audio : audios) {
				audio.setDownloadLogoStr(programLogo);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 显示已选中的数量。
	 * 
	 * @param count
	 */
	private void setSelectedCount(int count) {
		getCountView().setText(
				getString(R.string.batch_download_selected_player, count));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks on rows beyond the loaded data.
		if (audios == null || audios.size() == 0 || position >= audios.size())
			return;
		DemandAudio audio = audios.get(position);
		if (audio.isDownloaded())
			return;
		// contains and remove go by DemandAudio.equals, so a tap adds the item or takes it back
		// out.
		if (selectedAudios.contains(audio)) {
			selectedAudios.remove(audio);
		} else {
			selectedAudios.add(audio);
		}
		getPlayerDuration();
		setSelectedCount(selectedAudios.size());
		adapter.notifyDataSetChanged();
	}

	private void getAnchorView() {
		// bindViews resets page to 1; with listType 0 no request is sent.
		requestType = "get";
		bindViews();
		if (listType == 1) {
			getPlayer();
		} else if (listType == 2) {
			bindPlayService();
		}

	}

	private void registerReceivers() {
		requestType = "more";
		// Advances to the next page, whose result is appended because requestType is "more".
		page++;
		if (listType == 1) {
			getPlayer();
		} else if (listType == 2) {
			bindPlayService();
		}
	}

	private void bindViews() {
		page = 1;
	}

	@Override
	public void onLoadMore() {
		// Example: totalCount 45 with 20 items loaded requests the next page. With 45 loaded, or
		// with totalCount still -1 before any result, the footer shows that nothing more can load.
		if (totalCount > audios.size()) {
			registerReceivers();
		} else {
			listView.setNoMoreToLoad();
		}

	}

	/**
	 * 完成loading后调用的方法
	 */
	final void getActivePlayList() {
		// Runs after a request ends: the first load swaps the spinner for the list, and a "more"
		// load ends the footer's loading state.
		if (requestType.equals("get")) {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		if (requestType.equals("more")) {
			listView.finishLoading();
		}
	}

	@Override
	protected void onPlayReady() {
		selectedAudios.clear();
		getPlayerDuration();
		setSelectedCount(selectedAudios.size());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPlayPaused() {
		// 选中所有未下载的音频
		selectedAudios.clear();
		for (DemandAudio audio : audios) {
			if (!audio.isDownloaded()) {
				selectedAudios.add(audio);
			}
		}
		getPlayerDuration();
		setSelectedCount(selectedAudios.size());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPlayResumed() {
		// With nothing selected, no download starts and nothing is reported.
		if (selectedAudios.size() == 0)
			return;
		getPlayStatus();
		// The stat is sent even when getPlayStatus only opened the confirmation dialog.
		StatReporter.reportBatchDownload(selectedAudios.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		programId = getIntent().getStringExtra("program_id");
		programOrder = getIntent().getStringExtra("program_order");
		programLogo = getIntent().getStringExtra("program_logo");
		defaultOrder = getIntent().getStringExtra("DEFAULT_ORDER");
		specialId = getIntent().getStringExtra("special_id");
		// listType follows the extras: programId gives 1, and specialId overrides it with 2.
		if (!TextUtils.isEmpty(programId)) {
			listType = 1;
		}
		if (!TextUtils.isEmpty(specialId)) {
			listType = 2;
		}
		showBackTitleBar(R.string.batch_download_select_message);
		// Without either id, no layout, lists or request are set up.
		if (!TextUtils.isEmpty(programId) || !TextUtils.isEmpty(specialId)) {
			setContentView(R.layout.activity_batch_download);
			audios = new ArrayList<DemandAudio>();
			selectedAudios = new ArrayList<DemandAudio>();
			listView = (LoadMoreListView) findViewById(R.id.listview);
			progressView = (CircularProgressView) findViewById(R.id.progressView);
			adapter = new DemandAudioAdapter(this, audios, this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnLoadMoreListener(this);
			inflater = LayoutInflater.from(this);
			toggleExpandLayout(true);
			// Shows a count of 0 before the first page arrives.
			setSelectedCount(0);
			getAnchorView();
		}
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
