/*
 * Feeds a ListView of listening updates with three row kinds: day headers, on-demand program rows
 * and download summary rows, chosen per row by the item's own type value. getView inflates or
 * reuses a row, then bindItem resets the progress wheel, loads the cover and takes either the
 * demand path or the download-count path, both of which draw progress as degrees out of 360. Two
 * pieces of adapter state steer those paths: downloadingAudio, refreshed by updateCurrentProgress,
 * and pendingDownloadId, set by setPendingDownloadId and cleared once a bound row with that
 * download id shows its finished state. The host must be a ListenDynamicFragment inside a
 * MiniPlayBaseActivity, because binding and download actions cast to both.
 */
package com.tortemex.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.fragment.ListenDynamicFragment;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.NetworkUtils;
import com.tortemex.discovery.toolbox.NetworkUtils.NetworkState;
import com.tortemex.discovery.toolbox.PlaybackListener;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.view.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListenDynamicAdapter extends BaseAdapter {

	/**
	 * Row type codes are compared with ListenDynamicItem.getType(), so each must stay below
	 * getViewTypeCount(), which is 3.
	 */
	private final static int TYPE_TITLE = 0;
	private final static int TYPE_DOWNLOAD_LIST = 2;
	private final static int TYPE_DEMAND = 1;

	private List<ListenDynamicItem> items;
	/**
	 * Holds the last download row reported by updateCurrentProgress. It is null until the first
	 * report, and while it is null, rows show the byte counts stored in the DAO rows instead of
	 * live ones.
	 */
	private DownloadAudio downloadingAudio;
	private final LayoutInflater inflater;
	/**
	 * Only mode 0 draws download state on the wheel and attaches wheel click listeners. Other
	 * modes leave the wheel in the neutral state that bindItem sets.
	 */
	int mode = 0;
	PlaybackListener host;
	ActionCallback callback;
	/**
	 * Built once in the constructor with fixed ptype, type and tag values.
	 */
	final RecordV record;
	/**
	 * Holds the download row id (_id) that is waiting for a completion display; 0 means none is
	 * pending.
	 */
	private long pendingDownloadId;

	public ListenDynamicAdapter(List<ListenDynamicItem> items, PlaybackListener host, int playerMode,
			ActionCallback callback) {
		this.host = host;
		this.items = items;
		// The inflater comes from the application context, and rows are inflated with a null
		// parent.
		inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mode = playerMode;
		this.callback = callback;
		this.record = new RecordV();
		record.setPtype("ra");
		record.setType("other");
		record.setTag("t4");
	}

	@Override
	public int getCount() {
		// Null items, as after clear(), yield an empty list instead of an exception.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		// A missing item falls back to BaseAdapter's default type of 0, which is the title layout.
		return item != null ? ((ListenDynamicItem) item).getType() : super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemViewHolder demandHolder = null;
		ListItemViewHolder downloadHolder = null;
		TitleViewHolder titleHolder = null;
		int type = getItemViewType(position);
		// A holder is created once per inflated row and stored as the view tag. Reuse depends on
		// the ListView passing back only views of the same type, which getItemViewType and
		// getViewTypeCount allow.
		if (convertView == null) {
			switch (type) {
			case TYPE_TITLE: {
				convertView = inflater.inflate(R.layout.lv_listen_dynamic_section, null);
				titleHolder = new TitleViewHolder();
				titleHolder.titleView = (TextView) convertView.findViewById(R.id.tv_lv_listen_dynamic_header);
				convertView.setTag(titleHolder);
			}
				break;
			case TYPE_DEMAND: {
				convertView = inflater.inflate(R.layout.lv_listen_dynamic_item, null);
				demandHolder = new ListItemViewHolder();
				demandHolder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.download_progress);
				demandHolder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
				demandHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.header_img);
				demandHolder.playIcon = (ImageView) convertView.findViewById(R.id.operator_img);
				demandHolder.container = convertView.findViewById(R.id.empty_layout);
				demandHolder.titleText = (TextView) convertView.findViewById(R.id.tv_lv_listen_dynamic_title);
				demandHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv_lv_listen_dynamic_subtitle);
				convertView.setTag(demandHolder);
			}
				break;
			// Download summary rows share the item layout with demand rows; only the binding that
			// follows differs.
			case TYPE_DOWNLOAD_LIST: {
				convertView = inflater.inflate(R.layout.lv_listen_dynamic_item, null);
				downloadHolder = new ListItemViewHolder();
				downloadHolder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
				downloadHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.header_img);
				downloadHolder.playIcon = (ImageView) convertView.findViewById(R.id.operator_img);
				downloadHolder.container = convertView.findViewById(R.id.empty_layout);
				downloadHolder.titleText = (TextView) convertView.findViewById(R.id.tv_lv_listen_dynamic_title);
				downloadHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv_lv_listen_dynamic_subtitle);
				downloadHolder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.download_progress);
				convertView.setTag(downloadHolder);
			}
				break;
			}
		} else {
			switch (type) {
			case TYPE_TITLE: {
				titleHolder = (TitleViewHolder) convertView.getTag();
			}
				break;
			case TYPE_DEMAND: {
				demandHolder = (ListItemViewHolder) convertView.getTag();
			}
				break;
			case TYPE_DOWNLOAD_LIST: {
				downloadHolder = (ListItemViewHolder) convertView.getTag();
			}
				break;
			}
		}
		final ListenDynamicItem item = (ListenDynamicItem) getItem(position);
		switch (type) {
		case TYPE_TITLE: {
			// Title rows show the item's update time as a relative day label.
			String title = TimeUtils.formatRelativeDay(item.getDynamicUpdateTime());
			titleHolder.titleView.setText(title);
		}
			break;
		case TYPE_DEMAND: {
			bindItem(demandHolder, item, type, position);
		}
			break;
		case TYPE_DOWNLOAD_LIST: {
			bindItem(downloadHolder, item, type, position);
		}
			break;
		}
		return convertView;
	}

	private void bindItem(final ListItemViewHolder holdView, final ListenDynamicItem item, final int type,
			final int position) {
		// The cover source falls back from the 100x100 image to the program logo, then to the
		// bundled default picture.
		String imageUrl = item.getImg100_100();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = item.getProgramLogo();
		}
		if (TextUtils.isEmpty(imageUrl)) {
			Picasso.with(((ListenDynamicFragment) host).getActivity()).load(R.drawable.page_defaultpic_100x100)
					.into(holdView.coverImage);
		} else {
			Picasso.with(((ListenDynamicFragment) host).getActivity()).load(imageUrl)
					.placeholder(R.drawable.page_defaultpic_100x100)
					.error(R.drawable.page_defaultpic_100x100)
					.into(holdView.coverImage);
		}

		holdView.titleText.setText(item.getProgramName());

		// Each bind first resets the wheel to a visible, empty download button, because recycled
		// rows still carry the previous row's wheel state.
		holdView.progressWheel.setVisibility(View.VISIBLE);
		holdView.container.setVisibility(View.VISIBLE);
		holdView.progressWheel.setInnerResId(R.drawable.download_button);
		holdView.progressWheel.setDrawOuter(false);
		holdView.progressWheel.setProgress(0);
		holdView.progressWheel.invalidate();
		if (type == TYPE_DEMAND) {
			if (mode == 0) {
				holdView.progressWheel.setOnClickListener(new BindAction(this));
			}
			bindDemandItem(holdView, item, holdView.progressWheel, imageUrl);
		} else if (type == TYPE_DOWNLOAD_LIST) {
			if (mode == 0) {
				holdView.progressWheel.setOnClickListener(new DownloadListWheelClickListener(this));
			}
			bindDownloadCount(holdView, item, holdView.progressWheel);
		}
		ListenDynamicFragment fragment = (ListenDynamicFragment) host;
		// The play or pause icon follows what the player activity reports for this item's id and
		// type. The listener receives both flags so it can tell a paused item from one that has
		// not started.
		boolean isPlaying = ((MiniPlayBaseActivity) fragment.getActivity()).isDemandPlayingMatch(item.getId(),
				item.getType());
		boolean isPaused = ((MiniPlayBaseActivity) fragment.getActivity()).isDemandPausedMatch(item.getId(),
				item.getType());
		if (isPlaying) {
			holdView.downloadIcon.setImageResource(R.drawable.operation_pause_icon);
		} else {
			holdView.downloadIcon.setImageResource(R.drawable.operation_play_icon);
		}
		holdView.downloadIcon.setOnClickListener(new ListenDynamicPlayClickListener(this, item, isPlaying, isPaused));
	}

	private void bindDownloadCount(ListItemViewHolder holdView, ListenDynamicItem item, ProgressWheel circularProgress) {
		holdView.playIcon.setImageResource(R.drawable.bot_ic_play);
		holdView.subtitleText.setTextColor(Color.parseColor("#999999"));

		int downloading = item.getDownloadingCount();
		int downloaded = item.getDownloadedCount();
		// With nothing downloading, the row summarizes finished downloads and its play icon has no
		// action. Otherwise the row tracks the first downloading audio.
		if (downloading == 0) {
			holdView.playIcon.setOnClickListener(null);
			bindDownloadedCount(item, holdView, circularProgress, downloaded);
		} else {
			bindDownloadingAudio(holdView, item, circularProgress, downloading, downloaded);
		}
	}

	private void bindDownloadingAudio(final ListItemViewHolder holdView, final ListenDynamicItem item,
			ProgressWheel circularProgress, int downloading, int downloaded) {
		if (mode == 0) {
			circularProgress.setInnerResId(R.drawable.download_pause);
			circularProgress.setDrawOuter(true);
		}
		List<DownloadAudio> list = item.getDownloadingAudioList();
		// Only the head of the downloading list drives the wheel. The list must be non-empty
		// whenever getDownloadingCount() is above zero.
		DownloadAudio audio = list.get(0);
		if (downloadingAudio == null) {
			bindWheelProgress(circularProgress, audio);
		} else {
			bindCurrentAudio(circularProgress, audio);
		}
		// The pending id is cleared even outside mode 0, so the completion is consumed once
		// whether or not it is drawn.
		if (pendingDownloadId != 0 && pendingDownloadId == audio._id) {
			pendingDownloadId = 0;
			if (mode == 0) {
				finishDownloadRound(circularProgress, list, audio);
			}
		}
		holdView.playIcon.setImageResource(R.drawable.button_download_play);
		holdView.subtitleText.setText(holdView.subtitleText.getResources().getString(
				R.string.downloading_audio, downloading));
		// The play icon receives the whole downloading list, not just the head audio.
		holdView.playIcon.setOnClickListener(new DownloadAllClickListener(this, list));
	}

	private void bindDemandItem(ListItemViewHolder holdView, ListenDynamicItem item, ProgressWheel circularProgress,
			String imageUrl) {
		holdView.subtitleText.setTextColor(Color.parseColor("#999999"));
		holdView.subtitleText.setText(item.getTitle());
		holdView.playIcon.setImageDrawable(holdView.playIcon.getResources().getDrawable(
				R.drawable.button_download_play));
		List<DemandAudio> demandAudioList = item.getOperatorAudioList();
		// The wheel reflects the subscribed download audio. Without one, it stays an idle download
		// button.
		DemandAudio latestAudio = item.getSubscribeDownloadAudio();
		if (latestAudio == null) {
			showIdleWheel(circularProgress);
		} else {
			bindDemandAudio(holdView, circularProgress, demandAudioList, latestAudio);
		}
		// 添加下载入口
		holdView.playIcon.setOnClickListener(new ListenDynamicSectionClickListener(this, item, imageUrl, demandAudioList));
	}

	/**
	 * Used when the live download belongs to another audio: the outer ring is drawn and progress
	 * is zero.
	 */
	private void resetWheel(ListItemViewHolder holdView, ProgressWheel circularProgress) {
		circularProgress.setDrawOuter(true);
		circularProgress.setProgress(0);
		holdView.playIcon.setImageDrawable(holdView.playIcon.getResources().getDrawable(R.drawable.button_download_play));
	}

	private void bindDownloadProgress(ListItemViewHolder holdView, ProgressWheel circularProgress, DownloadAudio audio) {
		if (mode == 0) {
			circularProgress.setDrawOuter(true);
		}
		if (audio != null) {
			if (mode == 0) {
				long cb = audio.currentByte;
				long tb = audio.totalByte;
				if (tb == 0) {
					tb = 1;
				}
				// Progress is a sweep in degrees: bytes done times 360, divided by the total in
				// long arithmetic before the int cast. A zero total is treated as 1 to avoid
				// dividing by zero. For example, 5,000,000 of 20,000,000 bytes gives 90.
				circularProgress.setProgress((int) (cb * 360L / tb));
			}
			holdView.subtitleText.setText(audio.title);
			holdView.playIcon.setImageResource(R.drawable.button_download_play);
		}
	}

	private void bindDemandAudio(ListItemViewHolder holdView, ProgressWheel circularProgress,
			List<DemandAudio> demandAudioList, DemandAudio latestAudio) {
		// Finds the latest download row for this demand audio id. The result is null when the
		// audio was never queued, and then the pending check is skipped.
		DownloadAudio audio = DownloadDao.getLatestAudioByAudioId(latestAudio.getId());
		// Without live progress, the stored row is shown. With live progress, bindCurrentDemand
		// checks whether the live download belongs to this row.
		if (downloadingAudio == null) {
			bindDownloadProgress(holdView, circularProgress, audio);
		} else {
			bindCurrentDemand(holdView, circularProgress, demandAudioList, latestAudio);
		}
		if (audio == null) {
			return;
		}
		if (pendingDownloadId != 0 && pendingDownloadId == audio._id) {
			finishDemandDownload(circularProgress, demandAudioList);
		}
	}

	private void bindCurrentDemand(ListItemViewHolder holdView, ProgressWheel circularProgress, List<DemandAudio> list,
			DemandAudio latestAudio) {
		// The id field is compared with the audio id, while _id is the download row id that
		// pendingDownloadId and startDownload use.
		if (downloadingAudio.id == latestAudio.getId()) {
			bindSingleDemand(holdView, circularProgress, list, latestAudio);
		} else {
			resetWheel(holdView, circularProgress);
		}
	}

	/**
	 * A single audio is queued or resumed directly. Several audios open the batch download screen
	 * instead.
	 */
	void onDownloadClick(ListenDynamicItem item, String imageUrl, List<DemandAudio> list) {
		if (list.size() == 1) {
			DemandAudio audio = list.get(0);
			final int audioId = audio.getId();
			if (!DownloadDao.hasActiveDownload(audioId)) {
				// When no download is active, the item itself is passed as the Program, which
				// supplies the download logo and order.
				startDownload(audio, item);
			} else {
				DownloadAudio downloadAudio = DownloadDao.getLatestAudioByAudioId(audioId);
				if (downloadAudio != null) {
					int nextAction = DownloadManager.getInstance().getStateCode(downloadAudio.status);
					// Only state codes 4 and 2 lead to requestDownload; any other code leaves the
					// existing download untouched.
					if (nextAction == 4 || nextAction == 2) {
						requestDownload(downloadAudio._id);
					}
				}
			}
			// The reload broadcast follows every single-audio click, whatever the outcome, so the
			// list rebinds.
			FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
		} else {
			// 不一样就需要进入批量下载的界面了
			String receiveNum = item.getIsYss() == 1 ? " asc" : " desc";
			ActivityLauncher.openBatchDownloadOrdered(((ListenDynamicFragment) host).getActivity(), item.getId() + "",
					"1", imageUrl, receiveNum);
		}
	}

	private void showIdleWheel(ProgressWheel circularProgress) {
		if (mode == 0) {
			circularProgress.setInnerResId(R.drawable.download_button);
			circularProgress.setDrawOuter(false);
		}
	}

	private void bindSingleDemand(ListItemViewHolder holdView, ProgressWheel circularProgress, List<DemandAudio> list,
			DemandAudio latestAudio) {
		// Live bytes are drawn only when the item has exactly one audio. With more audios the
		// wheel stays a plain button, but in mode 0 it still gets a listener keyed by the audio
		// id.
		if (mode == 0) {
			if (list.size() == 1) {
				circularProgress.setDrawOuter(true);
				long tb = downloadingAudio.totalByte == 0 ? 1 : downloadingAudio.totalByte;
				circularProgress.setProgress((int) (downloadingAudio.currentByte * 360L / tb));
			} else {
				circularProgress.setInnerResId(R.drawable.download_button);
				circularProgress.setDrawOuter(false);
			}
			final int audioId = latestAudio.getId();
			circularProgress.setOnClickListener(new DownloadActionClickListener(this, audioId));
		}
		holdView.subtitleText.setText(downloadingAudio.title);
		holdView.playIcon.setImageResource(R.drawable.button_download_play);
	}

	private void startDownload(DemandAudio audio, Program program) {
		// The queued toast appears before the network check, so it shows even when no download
		// starts.
		Toast.makeText(FMApplication.getInstance(), "已加入到下载队列", Toast.LENGTH_SHORT).show();
		NetworkState networkState = NetworkUtils.getNetworkState();
		// The mobile_download_tip setting defaults to true. On a mobile network that means a
		// confirmation dialog whose listener keeps the program and audio for the user's choice.
		boolean isAllowed = PrefsManager.getInstance().getBoolean("mobile_download_tip", true);
		if (networkState == NetworkState.NO_CONNECTION) {
			ToastUtils.showNoNetworkToast(FMApplication.getInstance());
		} else if (networkState == NetworkState.MOBILE && isAllowed) {
			audio.setDownloadLogo(program);
			((MiniPlayBaseActivity) ((ListenDynamicFragment) host).getActivity())
					.showDownloadDialog(new DownloadOrderDialogListener(this, program, audio));
		} else {
			audio.setDownloadLogo(program);
			String receiveType = program.getIsYss() == 1 ? " asc" : " desc";
			DownloadManager.addDownload(FMApplication.getInstance(), audio, receiveType);
		}
	}

	private void finishDemandDownload(ProgressWheel circularProgress, List<DemandAudio> list) {
		// The pending id is cleared before drawing, so a later rebind of the same row does not
		// repeat the completion.
		pendingDownloadId = 0;
		if (mode == 0) {
			// A single-audio item shows a full circle with the finished icon and triggers a
			// reload. A multi-audio item returns to the plain download button.
			if (list.size() == 1) {
				circularProgress.setProgress(360);
				circularProgress.setInnerResId(R.drawable.download_finished);
				circularProgress.setDrawOuter(false);
				FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
			} else {
				circularProgress.setInnerResId(R.drawable.download_button);
				circularProgress.setDrawOuter(false);
			}
		}
	}

	private void bindDownloadedCount(ListenDynamicItem item, ListItemViewHolder holdView,
			ProgressWheel circularProgress, int downloadedCount) {
		if (mode == 0) {
			circularProgress.setInnerResId(R.drawable.download_finished);
			circularProgress.setDrawOuter(false);
		}
		// The subtitle is cleared first, so a row with zero downloads shows nothing.
		holdView.subtitleText.setText("");
		if (downloadedCount > 0) {
			// When getCons() is 0 the text is red: it shows the single title, or a count such as 3
			// through new_downloaded. Otherwise a grey count string is used.
			if (item.getCons() == 0) {
				holdView.subtitleText.setTextColor(Color.parseColor("#e14138"));
				if (downloadedCount == 1) {
					// 只有一个就展示这一个的内容
					holdView.subtitleText.setText(item.getDownloadedAudioList().get(0).title);
				} else {
					// 多个的情况
					holdView.subtitleText.setText(FMApplication.getInstance().getString(R.string.new_downloaded,
							downloadedCount));
				}
			} else {
				holdView.subtitleText.setTextColor(Color.parseColor("#999999"));
				holdView.subtitleText.setText(holdView.subtitleText.getResources().getString(
						R.string.count_downloaded_audio, downloadedCount));
			}
		}
	}

	private void bindWheelProgress(ProgressWheel circularProgress, DownloadAudio audio) {
		if (mode == 0) {
			circularProgress.setDrawOuter(true);
			long tb = audio.totalByte == 0 ? 1 : audio.totalByte;
			circularProgress.setProgress((int) (audio.currentByte * 360L / tb));
		}
	}

	private void finishDownloadRound(ProgressWheel circularProgress, List<DownloadAudio> audios, DownloadAudio audio) {
		// Both branches fill the ring and broadcast a reload. They differ only in whether the ring
		// and pause look stay, which happens when a later audio in the list is still active.
		if (hasDownloadingAfter(audios, audio)) {
			circularProgress.setProgress(360);
			FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
		} else {
			circularProgress.setProgress(360);
			circularProgress.setInnerResId(R.drawable.download_finished);
			circularProgress.setDrawOuter(false);
			FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
		}
	}

	private boolean hasDownloadingAfter(List<DownloadAudio> list, DownloadAudio current) {
		// indexOf relies on DownloadAudio equality. If current is not found, it returns -1, so the
		// scan starts at 0 and covers the whole list.
		int next = list.indexOf(current) + 1;
		for (int i = next; i < list.size(); i++) {
			// The check uses the audio id field narrowed to int, not the row id _id.
			if (DownloadDao.hasActiveDownload((int) list.get(i).id)) {
				return true;
			}
		}
		return false;
	}

	private void bindCurrentAudio(ProgressWheel circularProgress, DownloadAudio audio) {

		// Only a head audio whose row id matches the live download gets live progress and a click
		// listener. Otherwise the wheel keeps the look that bindDownloadingAudio set.
		if (audio._id == downloadingAudio._id) {
			if (mode == 0) {
				circularProgress.setDrawOuter(true);
				long tb = downloadingAudio.totalByte == 0 ? 1 : downloadingAudio.totalByte;
				circularProgress.setProgress((int) (downloadingAudio.currentByte * 360L / tb));
			}

			circularProgress.setOnClickListener(new DownloadAudioClickListener(this, audio));
		}
	}

	/**
	 * Uses the same network gate as startDownload, but resumes an existing row by its id. On
	 * mobile with the tip enabled, the dialog listener holds that id.
	 */
	private void requestDownload(long downloadId) {

		NetworkState networkState = NetworkUtils.getNetworkState();
		boolean isAllowed = PrefsManager.getInstance().getBoolean("mobile_download_tip", true);
		if (networkState == NetworkState.NO_CONNECTION) {
			ToastUtils.showNoNetworkToast(FMApplication.getInstance());
		} else if (networkState == NetworkState.MOBILE && isAllowed) {
			((MiniPlayBaseActivity) ((ListenDynamicFragment) host).getActivity())
					.showDownloadDialog(new DeleteDownloadConfirmListener(this, downloadId));
		} else {
			DownloadManager.startDownload(FMApplication.getInstance(), downloadId);
		}
	}

	/**
	 * Drops host, callback and items. Afterwards getCount returns 0 until setItems supplies a new
	 * list.
	 */
	public void clear() {
		host = null;
		callback = null;
		items = null;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The id is matched against DownloadAudio._id while rows are bound.
	 */
	public void setPendingDownloadId(long downloadId) {
		this.pendingDownloadId = downloadId;
	}

	/**
	 * The row is reloaded from the DAO only when the reported id differs from the cached one; then
	 * its byte count is overwritten. The new value appears only when rows are bound again.
	 */
	public void updateCurrentProgress(long downloadId, long currentByte) {
		if (downloadingAudio == null || downloadingAudio._id != downloadId) {
			downloadingAudio = DownloadDao.getDownloadAudioById(downloadId);
		}

		downloadingAudio.currentByte = currentByte;
	}

	public void setItems(List<ListenDynamicItem> items) {
		this.items = items;
	}
}
