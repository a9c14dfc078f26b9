/*
 * Bottom dialog listing sleep-timer choices from resource arrays, through which the user sets or
 * cancels the CountdownManager countdown. The first row cancels, the last row closes the dialog,
 * and each row in between starts a countdown of its optionValues entry, or cancels it if that
 * duration is already active. The value -1 triggers an exit broadcast, but only when getPlayMode
 * reads mode 2 from the host's playback service. A receiver for "exit_timer" is registered on the
 * host from onCreateView until onDestroy, and the list is redrawn after each click.
 */
package com.tortemex.discovery.fragment;

import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.AudioPlayActivity;
import com.tortemex.discovery.activity.PlayerActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.ToastUtils;

public class PlayerTimerFragment extends DialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * Loaded from three resource arrays in onCreateView. onItemClick indexes optionValues by list
	 * position, so that array must line up with the rows.
	 */
	int[] optionValues;
	String[] optionSubtitles, optionTitles;
	TimerOptionAdapter timerAdapter;
	LayoutInflater inflater;
	boolean isLive;
	private TimerRefreshReceiver exitReceiver;

	public static PlayerTimerFragment newInstance(boolean isLive) {
		PlayerTimerFragment popupDialog = new PlayerTimerFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("islive", isLive);
		popupDialog.setArguments(bundle);
		return popupDialog;
	}

	/**
	 * Any host that is not a PlayerActivity is cast to AudioPlayActivity, so other hosts throw.
	 * Returns 0 when there is no service, player or playlist, or when the status is neither 2 nor
	 * 3. Otherwise it returns 1 for play type 2 and 2 for any other type; for example, status 3
	 * with play type 1 gives 2.
	 */
	int getPlayMode() {
		int mode = 0;
		// The on-demand player and the live player (AudioPlayActivity) both open this dialog.
		AudioPlayService service = getActivity() instanceof PlayerActivity ? ((PlayerActivity) getActivity()).audioService
				: ((AudioPlayActivity) getActivity()).playService;
		if (service == null) {
			mode = 0;
		} else {
			FMMediaPlayer mediaPlayer = service.getMediaPlayer();
			if (mediaPlayer == null) {
				mode = 0;
			} else {
				int playerStatus = mediaPlayer.getPlayStatus();
				if (playerStatus == 2 || playerStatus == 3) {
					PlayList playlist = mediaPlayer.getPlayList();
					if (playlist == null) {
						mode = 0;
					} else {
						if (playlist.getPlayType() == 2) {
							mode = 1;
						} else {
							mode = 2;
						}
					}
				}
			}
		}
		return mode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			isLive = args.getBoolean("islive");
		}
		setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Live mode uses a 403dp dialog and the other mode 452dp, both converted to device pixels.
		if (isLive) {
			lp.height = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 403);
		} else {
			lp.height = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 452);
		}
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.dialog_timer, container, false);
		// The ARGB colour is white at alpha 0xF2, so the background is slightly see-through.
		view.setBackgroundColor(Color.parseColor("#F2ffffff"));

		optionTitles = getResources().getStringArray(R.array.timer_value_title);
		optionSubtitles = getResources().getStringArray(R.array.timer_value_subtitle);
		optionValues = getResources().getIntArray(R.array.timer_option);
		ListView listView = (ListView) view.findViewById(R.id.list);
		timerAdapter = new TimerOptionAdapter(this);
		listView.setAdapter(timerAdapter);
		listView.setOnItemClickListener(this);
		// Registered on the host here and unregistered in onDestroy, so the two calls must stay
		// paired.
		exitReceiver = new TimerRefreshReceiver(this);
		IntentFilter filter = new IntentFilter("exit_timer");
		getActivity().registerReceiver(exitReceiver, filter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(exitReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// option is a long, so comparisons with getDuration and with -1L happen in long
		// arithmetic.
		long option = 0;
		// Row 0 sets -2L, the same value a repeated tap below uses together with its cancel toast.
		if (position == 0) {
			CountdownManager.getInstance().setCountdown(-2L);
		} else if (position == timerAdapter.getCount() - 1) {
			dismiss();
		} else {
			option = optionValues[position];
			// Tapping the duration that is already active turns it off. For example, choosing 30
			// minutes twice cancels on the second tap.
			if (option == CountdownManager.getInstance().getDuration()) {
				CountdownManager.getInstance().setCountdown(-2L);
				ToastUtils.showToastText(getActivity(), "已取消定时关闭");
			} else {
				// -1 sets the countdown and sends the exit broadcast only in play mode 2. In any
				// other mode it shows the no-play toast and leaves the countdown unchanged.
				if (option == -1L) {
					if (getPlayMode() == 2) {
						CountdownManager.getInstance().setCountdown(option);
						ActivityLauncher.sendExitTimerBroadcast();
						StatReporter.reportTimeoutTime(getString(R.string.countdown_close__exit_immediately));
						ToastUtils.showToastResource(FMApplication.getInstance(), R.string.countdown_close__exit_immediately);
					} else {
						ToastUtils.showToastResource(FMApplication.getInstance(), R.string.countdown_close__exit_no_play);
					}
				} else {
					CountdownManager.getInstance().setCountdown(option);
					// Values are milliseconds shown in whole minutes. For example, 1800000 / 1000
					// / 60 = 30, and anything under a minute shows 0.
					String des = getString(R.string.countdown_close_toast_content, option / 1000 / 60);
					StatReporter.reportTimeoutTime((option / 1000 / 60) + "分钟");
					ToastUtils.showToastText(getActivity(), des);
				}
			}
		}
		// Runs after every branch, including dismiss, so the rows can redraw whichever option is
		// now active.
		timerAdapter.notifyDataSetChanged();
	}
}
