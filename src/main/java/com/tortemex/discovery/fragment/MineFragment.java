/*
 * Shows a profile header (avatar, background, nickname, badges, fan count, intro) above a card
 * list, switching to a guest header when nobody is logged in. onCreate registers with EventBus and
 * four broadcast receivers on the host activity, and onDestroy undoes those registrations.
 * onCreateView binds the list to a MyCardAdapter, wires the header views in initViews and attaches
 * the activity's quick-return scrolling. The header is rebuilt by updateUserInfo when the
 * user-info event arrives, and refresh repaints the cards and the subscribe red dot on every
 * resume. The host must implement HeaderViewProvider and be a MiniPlayBaseActivity.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.HeaderViewProvider;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.adapter.MyCardAdapter;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.view.PagesListView;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class MineFragment extends Fragment {
	/**
	 * Each receiver is built with this fragment, registered on the host activity in onCreate and
	 * unregistered in onDestroy, so every registration has a matching unregister.
	 */
	private LoginStateReceiver loginReceiver;
	private MessageCountReceiver messageReceiver;
	private RelativeLayout headerLayout;
	private RoundedImageView avatar;
	private ImageView vipIcon, levelIcon;
	private TextView nickname;
	private ImageView backgroundImage;
	private TextView loginHint, fansCount, intro;
	private LinearLayout userInfoLayout;
	private ImageView menuButton;
	private ImageView playHistoryButton, downloadButton, subscribeButton;
	private ImageView redDot;
	private MineRefreshReceiver subscribeReceiver;
	private MineDataReceiver exitReceiver;

	/**
	 * Created in onCreateView and set to null in onDestroy, which is why refresh checks it before
	 * notifying.
	 */
	MyCardAdapter adapter;
	private PagesListView pagesList;
	private ResettableQuickReturnListViewOnScrollListener quickReturn;

	/**
	 * Has to run on the freshly inflated layout before refresh and updateUserInfo, because both
	 * write to the views looked up here.
	 */
	private void initViews(View layout) {
		fansCount = (TextView) layout.findViewById(R.id.fans_textview);
		loginHint = (TextView) layout.findViewById(R.id.head_login_hint);
		intro = (TextView) layout.findViewById(R.id.intro_textview);
		userInfoLayout = (LinearLayout) layout.findViewById(R.id.user_info_layout);
		vipIcon = (ImageView) layout.findViewById(R.id.vip_iamgeview);
		levelIcon = (ImageView) layout.findViewById(R.id.crown_level_image);
		backgroundImage = (ImageView) layout.findViewById(R.id.head_pic);
		nickname = (TextView) layout.findViewById(R.id.nickname_textview);
		avatar = (RoundedImageView) layout.findViewById(R.id.head_icon);
		menuButton = (ImageView) layout.findViewById(R.id.title_bar_setting_img);
		playHistoryButton = (ImageView) layout.findViewById(R.id.playhistory_btn);
		downloadButton = (ImageView) layout.findViewById(R.id.download_btn);
		subscribeButton = (ImageView) layout.findViewById(R.id.subscribe_btn);
		redDot = (ImageView) layout.findViewById(R.id.subscribe_refresh);

		// Each listener gets this fragment so it can reach the fragment's state when clicked.
		menuButton.setOnClickListener(new SubscribeClickListener(this));
		playHistoryButton.setOnClickListener(new DownloadClickListener(this));
		downloadButton.setOnClickListener(new LikeClickListener(this));
		subscribeButton.setOnClickListener(new HistoryClickListener(this));
		// refresh uses redDot, so it can only run after the lookups above.
		refresh();

		// A single shared listener handles avatar, nickname, login hint and intro, so a tap on any
		// of them takes the same path.
		HeadPicClickListener headPicClickListener = new HeadPicClickListener(this);
		avatar.setOnClickListener(headPicClickListener);
		nickname.setOnClickListener(headPicClickListener);
		loginHint.setOnClickListener(headPicClickListener);
		intro.setOnClickListener(headPicClickListener);
		updateUserInfo();
	}

	/**
	 * Shows the red dot only when SubscribeManager reports a new subscription update. INVISIBLE
	 * rather than GONE keeps the dot's space in the layout, so the header does not shift when it
	 * toggles.
	 */
	final void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (SubscribeManager.hasSubscribeNewUpdate()) {
			redDot.setVisibility(View.VISIBLE);
		} else {
			redDot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Cast from the host in onAttach, it supplies the quick-return anchor view in onCreateView and
	 * is cleared in onDestroy and onDetach.
	 */
	private HeaderViewProvider listener;

	/**
	 * Runs once from initViews and again on each user-info event.
	 */
	public void updateUserInfo() {
		if (UserHelper.isLoggedIn()) {
			showUser();
		} else {
			showGuest();
		}

	}

	/**
	 * If getCurrentUser returns null even though isLoggedIn said yes, nothing is changed and the
	 * header keeps whatever it showed before.
	 */
	public void showUser() {
		User user = UserHelper.getCurrentUser();
		if (user != null) {
			// 显示用户信息
			userInfoLayout.setVisibility(View.VISIBLE);
			loginHint.setVisibility(View.GONE);

			// The avatar URL is taken from the user object first, then from UserHelper. When both
			// are empty, the default avatar resource is loaded directly.
			int defaultAvatarRes = UserHelper.getDefaultAvatarRes(user);
			String avatarUrl = user.getHeadImgUrl();
			if (TextUtils.isEmpty(avatarUrl)) {
				avatarUrl = UserHelper.getHeadImgUrl();
			}
			if (!TextUtils.isEmpty(avatarUrl)) {
				// The default avatar is both the placeholder while loading and the image shown if
				// loading fails.
				Picasso.with(getActivity()).load(avatarUrl).placeholder(defaultAvatarRes).error(defaultAvatarRes).into(avatar);
			} else {
				Picasso.with(getActivity()).load(defaultAvatarRes).into(avatar);
			}

			// The same avatar URL, passed through DeviceUtils.transformer, becomes the header
			// background. Without a URL the stock discovery background is used.
			if (!TextUtils.isEmpty(avatarUrl)) {
				Picasso.with(getActivity()).load(avatarUrl).transform(DeviceUtils.transformer).placeholder(R.drawable.bg_pic_discovery).error(R.drawable.bg_pic_discovery).into(backgroundImage);
			} else {
				Picasso.with(getActivity()).load(R.drawable.bg_pic_discovery).into(backgroundImage);
			}

			String name = UserHelper.getNickName();
			nickname.setText(name);
			// Crown levels "5", "6" and "7" each pick their own membership icon. Any other value,
			// including null, hides the icon, because the literal is on the left of equals.
			String level = UserHelper.getCrown();
			if ("5".equals(level)) {
				levelIcon.setVisibility(View.VISIBLE);
				levelIcon.setImageResource(R.drawable.icon_membership_member);
			} else if ("6".equals(level)) {
				levelIcon.setVisibility(View.VISIBLE);
				levelIcon.setImageResource(R.drawable.icon_membership_special);
			} else if ("7".equals(level)) {
				levelIcon.setVisibility(View.VISIBLE);
				levelIcon.setImageResource(R.drawable.icon_membership_privileged);
			} else {
				levelIcon.setVisibility(View.GONE);
			}
			fansCount.setVisibility(View.VISIBLE);
			// A null fan count is shown as zero. For example, null gives "粉丝 0" and 12 gives "粉丝
			// 12".
			if (user.getFansNum() == null) {
				fansCount.setText("粉丝 0");
			} else {
				fansCount.setText("粉丝 " + user.getFansNum());
			}
			// A new listener carrying the current user object is attached every time the header is
			// rebuilt.
			fansCount.setOnClickListener(new FansClickListener(this, user));
			String isVip = user.getIsVip();
			// Only the exact string "1" shows the VIP badge. Null or any other value hides it.
			if ("1".equals(isVip)) {
				vipIcon.setVisibility(View.VISIBLE);
			} else {
				vipIcon.setVisibility(View.GONE);
			}

			String desc = user.getUserIntro();
			// A null or empty intro is replaced by the edit prompt, the same text the guest header
			// shows.
			if (TextUtils.isEmpty(desc)) {
				desc = "编辑个人简介";
			}
			intro.setText(desc);
		}
	}

	/**
	 * getDefaultAvatarRes receives null here because there is no user. The nickname is blanked so
	 * an earlier user's name does not linger.
	 */
	public void showGuest() {
		// 显示点击提示
		userInfoLayout.setVisibility(View.GONE);
		loginHint.setVisibility(View.VISIBLE);
		intro.setText("编辑个人简介");
		int defaultAvatarRes = UserHelper.getDefaultAvatarRes(null);
		Picasso.with(getActivity()).load(defaultAvatarRes).into(avatar);
		nickname.setText("");
		Picasso.with(getActivity()).load(R.drawable.bg_pic_discovery).into(backgroundImage);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement HeaderViewProvider fails right away at attach time,
			// with a ClassCastException that names the activity.
			listener = (HeaderViewProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay paired with the unregister in onDestroy. EventBus delivers posted Strings to
		// onEventMainThread.
		EventBus.getDefault().register(this);
		loginReceiver = new LoginStateReceiver(this);
		// Each receiver listens for one plain action string. The host activity owns the
		// registration, so onDestroy must unregister each one on that same activity.
		IntentFilter filter = new IntentFilter("update_login_state");
		getActivity().registerReceiver(loginReceiver, filter);
		messageReceiver = new MessageCountReceiver(this);
		filter = new IntentFilter("message_filter");
		getActivity().registerReceiver(messageReceiver, filter);
		subscribeReceiver = new MineRefreshReceiver(this);
		filter = new IntentFilter("action_update_mine_subscribe");
		getActivity().registerReceiver(subscribeReceiver, filter);
		exitReceiver = new MineDataReceiver(this);
		filter = new IntentFilter("exit_timer");
		getActivity().registerReceiver(exitReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_mine, container, false);
		pagesList = (PagesListView) layout.findViewById(R.id.lv_pagesList);
		headerLayout = (RelativeLayout) layout.findViewById(R.id.header_bar_layout);

		headerLayout.setOnClickListener(new SettingClickListener(this));
		adapter = new MyCardAdapter(getActivity());

		pagesList.setAdapter(adapter);
		// The offset is the negative header height plus 3dp. For example, a 144px header at
		// density 2 gives -144 + 6 = -138.
		int headerH = getResources().getDimensionPixelSize(R.dimen.header_height);
		int offset = -headerH + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);
		// initViews runs before quick return is attached. The cast below throws if the host is not
		// a MiniPlayBaseActivity.
		initViews(layout);
		// listener was set in onAttach, which runs before onCreateView, so getAnchorView can be
		// called here.
		quickReturn = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(pagesList, listener.getAnchorView(), offset);
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// getActivity still returns the host at this point, because onDetach comes after
		// onDestroy.
		getActivity().unregisterReceiver(loginReceiver);
		getActivity().unregisterReceiver(messageReceiver);
		getActivity().unregisterReceiver(subscribeReceiver);
		getActivity().unregisterReceiver(exitReceiver);
		// pagesList becomes null here, and onEventMainThread checks that before touching the
		// header views.
		if (pagesList != null) {
			pagesList.clearViews();
			pagesList = null;
		}

		loginReceiver = null;
		messageReceiver = null;
		subscribeReceiver = null;
		listener = null;
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/**
	 * Called on the main thread for each posted String. A user-info event rebuilds the header only
	 * while the list exists, that is between onCreateView and onDestroy. A page-change event shows
	 * the quick-return header again.
	 */
	public void onEventMainThread(String msg) {
		if ("event_update_user_info".equals(msg)) {
			if (pagesList != null) {
				updateUserInfo();
			}
		} else if ("EVENT_MAIN_PAGE_CHANGED".equals(msg)) {
			if (quickReturn != null) {
				quickReturn.showHeaderAndFooters();
			}
		}
	}

	/**
	 * Refreshing on each resume keeps the cards and the red dot in step with SubscribeManager
	 * whenever the fragment comes back to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
}
