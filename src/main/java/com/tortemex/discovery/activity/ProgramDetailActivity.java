/*
 * Shows the detail screen of one program: a load-more list of its audios, topped by a cover header
 * with a two-page tab pager and a second header holding counts, the sort toggle and the uploader.
 * onCreate takes programId from a deep-link Uri or from intent extras, registers three broadcast
 * receivers, looks up and wires the views, then sends the first page request and a subscribe-count
 * request, each tagged "ProgramDetailActivity" so onDestroy can cancel them. The shared audioList
 * is filled by handleAudioListResponse, read by the adapter, turned into a PlayList by onItemClick
 * and compared with totalAudioCount by onLoadMore. Touch callbacks from the base activity move a
 * HeaderScroller that stretches the cover and springs back to 0.65 of the screen width.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.gesture.CornerTransform;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.view.HeaderScroller;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

/**
 * Listens for list row clicks and for load-more requests from the LoadMoreListView, so it is
 * passed as both of those listeners in onCreate and handleAudioListResponse.
 */
public class ProgramDetailActivity extends TouchEventBaseActivity implements
		AdapterView.OnItemClickListener, OnLoadMoreListener {

	/** 栏目介绍中背景图片 */
	private ImageView coverImage3;
	private ViewPager headerViewPager;
	private RelativeLayout coverContainer;
	ImageView subscribeButton;
	ImageView headerIconOne, headerIconTwo;
	private TextView headerActionText,headerEpisodeCount, headerComfromText;
	private TextView bottomActionText;
	TextView  bottomPlayAllText;
	private TextView bottomEpisodeCount;
	TextView playAllText;
	private TextView subscribeCountText;
	private TextView compereText;
	TextView descriptionText;
	private TextView headerDescriptionText, tabComfromText;
	ImageView expandArrow;
	private ImageView bottomCloseButton;
	View headerView;
	private View secondHeaderView;
	private View uploaderRow;
	LoadMoreListView audioListView;
	private ImageView cronBadge;
	RelativeLayout tabFirstView, tabSecondView;
	RelativeLayout bottomPanel, uploaderLayout;
	/**
	 * Both are set to -1 in onCreate, and -1 means "not measured yet"; bindProgramInfo only
	 * decides on the expand arrow once collapsedTextWidth is no longer -1.
	 */
	int collapsedTextWidth, descriptionTextWidth;
	/**
	 * Server-side total taken from the "count" field of the last list response; onLoadMore
	 * requests another page only while this is larger than audioList.size().
	 */
	private int totalAudioCount;
	/**
	 * Stat record passed to playList; it comes from the "key_recordv" extra, or is built with
	 * fixed values when launched from a Uri, and onItemClick sets its order before each play.
	 */
	private RecordV recordV2;
	private ProgramDetailActionReceiver uiActionReceiver;
	private AddDownloadReceiver addDownloadReceiver;
	private ReLoadUserActionReceiver reLoadUserActionReceiver ;
	/**
	 * Sort order sent with every page request and to the batch download screen; onItemClick treats
	 * "1" as the order that may need reversing.
	 */
	String playOrderMode = "1";
	private RoundedImageView uploaderAvatar;
	private TextView uploaderName;
	private View toolbarBackground;
	private View headerBackground;
	private View bottomBar;
	private AbsListView.OnScrollListener scrollListener;

	/** 当前是否正在刷新列表  */
	boolean isRefreshing;
	/**
	 * True only when onCreate found an "id" query parameter; bindViews reads it once, then clears
	 * it, to open the main tab after finishing.
	 */
	private boolean launchedFromOutside;
	/**
	 * 1-based page index, reset to 1 by requestAudioPage for any non-"more" request and raised by
	 * onLoadMore before asking for the next page.
	 */
	int pageNumber = 1;//从第一页开始
	String programId;
	Program program;
	/**
	 * Static, so it outlives each instance; onDestroy sets it back to -1.
	 */
	static int activeProgramIndex = -1;
	private ProgramDetailPagerAdapter tabPagerAdapter;
	HeaderScroller headerScrollHelper;
	ProgramDetailAudioAdapter audioAdapter;
	CircularProgressView loadingView;
    /**
     * Current 0–255 alpha of the title bar; starts at 0 so the bar begins fully transparent over
     * the cover.
     */
    private int titleAlpha = 0;

	final ArrayList<DemandAudio> audioList = new ArrayList<DemandAudio>();
	private final ArrayList<RelativeLayout> tabViews = new ArrayList<RelativeLayout>();

	/**
	 * Handler holding this activity; onDestroy clears all its pending callbacks and messages so
	 * none run after the screen is gone.
	 */
	final ProgramDetailPlayHandler uiHandler = new ProgramDetailPlayHandler(this);



	/**
	 * Despite its name, this only requests the subscribe count for programId; it is called last in
	 * onCreate, once programId and all the views are set.
	 */
	private void bindPlayService() {
		ApiRequests.requestSubscribeCount(new ProgramDetailProgramListener(this),
				new ProgramDetailErrorListener(this), "ProgramDetailActivity", programId);
	}






    /**
     * Expects a JSON object with an int "count" and a "list" array. A non-"more" param replaces
     * audioList, while "more" appends to it. For example, a "get" reply with count 45 and 20 items
     * leaves 20 rows and totalAudioCount 45. A null parse leaves the list as it was, but the count
     * is still updated.
     */
    void handleAudioListResponse(com.google.gson.JsonElement rsp, String param) {
        com.google.gson.JsonElement listJson;
        int total;
        com.google.gson.JsonObject jObject;
        jObject= rsp.getAsJsonObject();
        total = jObject.get("count").getAsInt();
        totalAudioCount = total;
        listJson = jObject.get("list");
        Type type = new ProgramDetailAudioListToken(this).getType();
        ArrayList<DemandAudio> demandAudios = JsonUtils.fromJsonList(listJson.toString(), type);
        if (demandAudios != null) {
            // param must not be null here; callers pass "get" or "more".
            if (!param.equals("more"))
                audioList.clear();
            audioList.addAll(demandAudios);
        }
        // The adapter set in onCreate is not stored in audioAdapter, so the first response
        // installs a fresh adapter and later responses only notify it.
        if (audioAdapter == null) {
            audioAdapter = new ProgramDetailAudioAdapter(this, this);
            audioListView.setAdapter(audioAdapter);
        } else {
            audioAdapter.notifyDataSetChanged();
        }
		// The row click listener is set again after every response, so rows can only be clicked
		// once some list data has arrived.
		audioListView.setOnItemClickListener(ProgramDetailActivity.this);
	}




	/**
	 * Stamps the audio with the program's download logo, then either asks about a mobile-network
	 * download through a dialog that keeps this audio, or queues it straight away.
	 */
	void downloadAudio(DemandAudio demandAudio) {
		demandAudio.setDownloadLogo(program);

        if (needMobileDownloadTip()) {
            showDownloadDialog(new ProgramDetailDownloadDialogListener(this, demandAudio));
        } else {
            setAudioProgramLogo(demandAudio);
            // The order suffix is " asc" only when the program has getIsYss() == 1; a null program
            // or any other value gives " desc".
            boolean result = DownloadManager.addDownload(ProgramDetailActivity.this, demandAudio, (program != null && program.getIsYss() == 1 ? " asc" : " desc"));
            if (result) {
                ToastUtils.showToastResource(FMApplication.getInstance(), R.string.added_to_download);
            }
        }
	}

	// =============================================================================================
	// 数据加载
	// =============================================================================================

	/**
	 * 将节目信息绑定到界面
	 * @param program 节目信息
	 */
	void bindProgramInfo(Program program) {

		// All binding is skipped for a null program, so the views keep whatever they showed
		// before.
		if (program != null) {
			// 尝试将未读数量重置
			String userid = UserHelper.getUserId();
			// For a subscribed program, the subscribe row gets the current time in epoch seconds,
			// status 1 and the latest resourceId, and its update counter is set to 0.
			boolean isSub = SubscribeManager.isSubscribed(userid, program.getId());
			if (isSub) {
				try {
					ContentValues values = new ContentValues();
					values.put("subCreateTime",System.currentTimeMillis()/1000);
					values.put("subStatus",1);
					values.put("resourceId",program.getResourceId());
					DbUtils.updateTable("table_user_subscribe",values," userid = ? and  programid = ?  ", new String[] {UserHelper.getUserId(),programId+""});

					// Integer.valueOf throws NumberFormatException for a non-numeric programId;
					// the catch below only logs it, so the rest of the screen is still bound.
					SubscribeManager.updateSubscribeUpdateCount(Integer.valueOf(programId), 0);
					SubscribeManager.setSubscribeNewUpdate(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		compereText.setText(program.getCompere());
        String ownerId = program.getUserId();
        // With no owner id, both uploader views are hidden and the badge is left as it was.
        if (TextUtils.isEmpty(ownerId)) {
            uploaderLayout.setVisibility(View.GONE);
			uploaderRow.setVisibility(View.GONE);
        } else {
            uploaderRow.setVisibility(View.VISIBLE);
            uploaderLayout.setVisibility(View.VISIBLE);
            uploaderName.setText(program.getUgcUser());
			// The default avatar is used as both the placeholder and the error image, so a failed
			// load still shows a face.
			int defaultAvatar = UserHelper.getDefaultAvatarRes((User) null);
			if (!TextUtils.isEmpty(program.getHeadImgUrl())) {
				Picasso.with(getApplicationContext())
						.load(program.getHeadImgUrl())
						.placeholder(defaultAvatar)
						.error(defaultAvatar)
						.into(uploaderAvatar);
			} else {
				Picasso.with(getApplicationContext())
						.load(defaultAvatar)
						.into(uploaderAvatar);
			}
            uploaderAvatar.setOnClickListener(new ProgramDetailPresenterClickListener(this, ownerId));
			// Each of the three listed category values picks its own badge drawable; any other
			// value, including null, hides the badge.
			String programCategory = program.getIsCron();
			//自媒体图标
			if("5".equals(programCategory)){
				cronBadge.setVisibility(View.VISIBLE);
				cronBadge.setImageResource(R.drawable.self_media);
			}else if("6".equals(programCategory)){
				cronBadge.setVisibility(View.VISIBLE);
				cronBadge.setImageResource(R.drawable.self_media_tencent);
			}else if("7".equals(programCategory)){
				cronBadge.setVisibility(View.VISIBLE);
				cronBadge.setImageResource(R.drawable.self_media_sina);
			}else{
				cronBadge.setVisibility(View.GONE);
			}
        }

		String comFrom = program.getComfrom();
		// Empty comfrom leaves both labels unchanged instead of clearing them.
		if (!TextUtils.isEmpty(comFrom)) {
			tabComfromText.setText("上传人："+comFrom);
			headerComfromText.setText("上传人："+comFrom);
		}

		int audioCount = program.getResourceNum();
		// The cover falls back in this order: the 640×640 image, then the program logo, then the
		// bundled default. CornerTransform scales by screenWidth/640, for example 1080/640 =
		// 1.6875.
		String coverUrl =  program.getImg640_640();
		if (TextUtils.isEmpty(coverUrl)){
			coverUrl = program.getProgramLogo();
			if (TextUtils.isEmpty(coverUrl)) {
				Picasso.with(ProgramDetailActivity.this).load(R.drawable.def_imgbg_640_640).transform(new CornerTransform(screenWidth /640f)).into(coverImage3);
			} else {
				Picasso.with(ProgramDetailActivity.this).load(coverUrl).transform(new CornerTransform(screenWidth /640f)).error(R.drawable.def_imgbg_640_640).into(coverImage3);
			}
		}else{
			Picasso.with(ProgramDetailActivity.this).load(coverUrl).error(R.drawable.def_imgbg_640_640).transform(new CornerTransform(screenWidth /640f)).into(coverImage3);
		}

		titleText.setText(program.getProgramName());
		descriptionText.setText(program.getProgramDetails());
		headerDescriptionText.setText(program.getProgramDetails());
		// measureText gives the pixel width of the whole description laid out on one line; this is
		// compared with three collapsed line widths to judge whether it needs more than three
		// lines.
		descriptionTextWidth = (int) descriptionText.getPaint().measureText(program.getProgramDetails());

		// For example, a collapsed width of 300 and a description measuring 950 gives 950 > 900,
		// so the arrow is shown; nothing here hides it again.
		if (collapsedTextWidth != -1 && descriptionTextWidth > collapsedTextWidth * 3) {// 文字占据3行以上 , 一页默认显示3行
			expandArrow.setVisibility(View.VISIBLE);
		}

		headerEpisodeCount.setText("节目 "+ audioCount);
		bottomEpisodeCount.setText("节目 "+ audioCount);
		int nums = program.getSubscribesNumShow();
		// Counts from 10000 up are shown in units of ten thousand with one decimal, for example
		// 12345 becomes "1.2" plus the ten_thousand string. String.format uses the default locale
		// for the decimal mark.
		if( nums < 10000 ) {
            subscribeCountText.setText("订阅 " +program.getSubscribesNumShow());
        }else{
            subscribeCountText.setText("订阅 " +String.format("%.1f", nums/10000f)+getString(R.string.ten_thousand));
        }
		}

	}

	/**
	 * 外部跳转进来的
	 */
	private boolean parseOutsideLaunch(Uri data) {
		// Only a Uri carrying a non-empty "id" counts as an outside launch. It then reports an
		// "outside" page event and builds a fixed RecordV, and returning true makes onCreate skip
		// the intent extras.
		if (data != null) {
			String programId = data.getQueryParameter("id");
			if (!TextUtils.isEmpty(programId)) {
                trackPageEvent("outside");
                this.programId = programId;
                recordV2 = new RecordV();
                recordV2.setPtype("ra");
				recordV2.setType("other");
				recordV2.setVid1("other");
				recordV2.setVid2("outplay");
				return true;
			}
		}

		return false;
	}

	/** 给声音设置节目图标 */
	void setAudioProgramLogo(DemandAudio audio) {
		// The 100×100 image is preferred, then the program logo, with null stored as ""; with no
		// program loaded the audio is left untouched.
		if (program != null) {
			String programLogo = program.getImg100_100();
			if (TextUtils.isEmpty(programLogo)) {
				programLogo = program.getProgramLogo();
			}
			audio.setProgramLogo(programLogo == null ? "" : programLogo);
		}
	}

	/**
	 * recordV2 is only replaced when the intent has extras; otherwise it stays null.
	 */
	private void readRecordFromIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null)
				this.recordV2 = bundle.getParcelable("key_recordv");
		}
	}

	// =============================================================================================
	// UI绘制
	// =============================================================================================

    void updateTitleAlpha(int alpha) {
        // Skips the work when the alpha is unchanged. Otherwise it applies the alpha to both title
        // backgrounds and the title text, and shows bottomBar only at exactly 255, meaning fully
        // opaque.
        if (titleAlpha != alpha) {
            titleAlpha = alpha;
            headerBackground.getBackground().setAlpha(titleAlpha);
            toolbarBackground.getBackground().setAlpha(titleAlpha);
            if (titleText != null) {
                titleText.setTextColor(Color.argb(titleAlpha, 255, 255, 255));
            }

            if (titleAlpha == 255) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * param is passed to both listeners so the response handler knows whether to append; any value
	 * other than "more" restarts from page 1.
	 */
	final void requestAudioPage(String param) {
		if (!param.equals("more")){
			pageNumber = 1;
		}

		ApiRequests.requestFollowList(new ProgramDetailListListener(this, param),
				new ProgramDetailListErrorListener(this, param), "ProgramDetailActivity", programId, String.valueOf(pageNumber),playOrderMode);
	}

	/**
	 * Despite its name, this closes the screen; after a deep-link launch it also opens the main
	 * tab, so closing does not leave the user outside the app.
	 */
	final void bindViews() {

		finish();
		// 从外部打开
		if (launchedFromOutside) {
			launchedFromOutside = false;
			ActivityLauncher.openMainTab(this);
		}
	}

	/**
	 * Opens the batch download screen for this program with the current sort mode, a cover (the
	 * 370×370 image, else the logo) and the same asc/desc rule as downloadAudio. Nothing happens
	 * before program is loaded.
	 */
	final void getActivePlayList() {
		if (program != null) {
			String coverUrl = program.getImg370_370();
			if (TextUtils.isEmpty(coverUrl)) {
				coverUrl = program.getProgramLogo();
			}
			String increase = program != null && program.getIsYss() == 1 ? " asc" : " desc";
			ActivityLauncher.openBatchDownloadOrdered(this, programId, playOrderMode, coverUrl, increase);
		}
	}

	/**
	 * Redraws the rows so that each one reflects the new playback state.
	 */
	@Override
	public void onPlayerStatusChanged(int playbackState) {
		super.onPlayerStatusChanged(playbackState);
		if (audioAdapter != null) {
			audioAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * The header only follows the finger while the first header sits at the list top and the
	 * stretch is below the full screen width.
	 */
	@Override
	protected void onScrollProgress(float progress) {
		// 头部位于顶部时直接滑动
		if ((headerView.getTop() == 0) && (headerScrollHelper.getOffset() < screenWidth)) {
			headerScrollHelper.scrollBy((int) -progress);
		}
	}


    /**
     * Once the stretch passes 0.65 of the width, for example 702 px on a 1080 px screen, the first
     * header is pinned to the top and the header takes the raw movement.
     */
    @Override
    protected void onScroll2(float rawX) {
        // 头部拉伸超过阈值时，由头部接管滑动
        if (headerScrollHelper.getOffset() > screenWidth * 0.65F) {
            headerView.setTop(0);
            headerScrollHelper.scrollBy(-(int)rawX);
        }

    }

    /**
     * Left empty on purpose so the base class does not restyle the status bar on this screen.
     */
    @Override
	protected void applyStatusBarStyle(boolean lightMode) {
		// 不改变状态栏样式
	}

    /**
     * On release, an over-stretched header animates back to its resting offset over 200 ms, for
     * example from 900 to 702 on a 1080 px screen; the listener applies each animated value.
     */
    @Override
    protected void onTouchUp() {
        if (headerScrollHelper.getOffset() > (int)(screenWidth * 0.65F)) {
            ValueAnimator anim = ValueAnimator.ofFloat(headerScrollHelper.getOffset(), (int)(screenWidth * 0.65F));
            anim.addUpdateListener(new ProgramDetailAnimationListener(this));
            anim.setDuration(200).start();
        }
    }

	/**
	 * Asks for the next page only while fewer items are loaded than the server count. For example,
	 * with count 45 and 40 loaded it requests page 3; with 45 loaded it marks the list as
	 * finished.
	 */
	@Override
	public void onLoadMore() {

		if (totalAudioCount > 0 && audioList != null && totalAudioCount > audioList.size()) {
			pageNumber += 1;
			requestAudioPage("more");
		}else{
			audioListView.setNoMoreToLoad();
		}

	}

	/**
	 * Redraws the rows after the favorite-reload broadcast so favorite marks stay current.
	 */
	@Override
	protected void onFavoriteReload() {
		if (audioAdapter != null) {
			audioAdapter.notifyDataSetChanged();
		}
	}

		//重写back事件
		@Override
		public void onBackPressed() {
			try{
				// An open bottom panel takes the first back press; only the next one closes the
				// screen through bindViews.
				if(bottomPanel.getVisibility() == View.VISIBLE){
					bottomPanel.setVisibility(View.GONE);
				}else{
					bindViews();
				}
			}catch(Exception e){
			}

		}



	/**
	 * Order matters here: the -1 width markers and the receivers are set before any request,
	 * programId is resolved before the first page request, and both headers are added before the
	 * pager adapter and the scroll listener are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Translucent bars are only requested on KitKat and later, and only on devices whose brand
        // is not "huawei" and that have hardware keys.
        if(!Build.BRAND.toLowerCase().contains("huawei") && !DeviceUtils.hasNoHardwareKeys(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
		setContentView(R.layout.program_detail);
		// Marks both widths as unmeasured so bindProgramInfo will not judge the arrow before a
		// real layout width exists.
		collapsedTextWidth = -1;
		descriptionTextWidth = -1;

		reLoadUserActionReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter filter = new IntentFilter("action_reload_favorite");
		registerReceiver(reLoadUserActionReceiver, filter);

		addDownloadReceiver = new AddDownloadReceiver(this);
		IntentFilter addDownloadFilter = new IntentFilter("action_add_download");
		registerReceiver(addDownloadReceiver, addDownloadFilter);

		uiActionReceiver = new ProgramDetailActionReceiver(this);
		IntentFilter uiActionFilter = new IntentFilter();
		uiActionFilter.addAction("update_finish");
		uiActionFilter.addAction("discovery_action_player_fav_command");
		registerReceiver(uiActionReceiver, uiActionFilter);

		hideContainer();

		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new ProgramDetailClickListener(this));


		ShareSDK.initSDK(this);
		titleText = (TextView) findViewById(R.id.title_text);
        refreshButton = (ImageView)findViewById(R.id.favorite_button);
        refreshButton.setOnClickListener(new ProgramDetailShareListener(this));
		headerBackground = findViewById(R.id.title_background);
        // The title background starts fully transparent (titleAlpha 0) and is faded in by
        // updateTitleAlpha as the list scrolls.
        headerBackground.setBackgroundColor(getResources().getColor(com.tortemex.discovery.player.R.color.player__bgc));
        headerBackground.getBackground().setAlpha(titleAlpha);
        toolbarBackground = findViewById(R.id.header);
        toolbarBackground.getBackground().setAlpha(titleAlpha);
        // Below KitKat the status-bar background view is hidden, since the window is not
        // translucent there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            toolbarBackground.setVisibility(View.GONE);
        }
        titleText.setTextColor(Color.argb(titleAlpha, 255, 255, 255));
        bottomBar = findViewById(R.id.bottomDetailRoot);

		final Intent intent = getIntent();
		final Uri data = intent.getData();
		// A deep-link id takes priority; otherwise both the stat record and the id come from the
		// intent extras.
		if (parseOutsideLaunch(data)) {
			launchedFromOutside = true;
		} else {
			readRecordFromIntent(intent);
			programId = intent.getStringExtra("id");
		}

		requestAudioPage("get");

		loadingView = (CircularProgressView) findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);

        audioListView = (LoadMoreListView) findViewById(R.id.list_view);
		audioListView.setOnLoadMoreListener(this);
		audioListView.setAdapter(new ProgramDetailAudioAdapter(this, this));


        headerView = LayoutInflater.from(this).inflate(R.layout.program_detail_header, null);
		secondHeaderView = LayoutInflater.from(this).inflate(R.layout.program_detail_second_header, null);

		headerView.setTag("header1");
		coverImage3 = (ImageView) headerView.findViewById(R.id.coverImage);
		headerViewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
		coverContainer = (RelativeLayout) headerView.findViewById(R.id.cover_container);

		headerIconOne = (ImageView) headerView.findViewById(R.id.subcribeNumIcon);
		headerIconTwo = (ImageView) headerView.findViewById(R.id.numIcon);
		subscribeButton = (ImageView) headerView.findViewById(R.id.subscribe_button);
		subscribeButton.setOnClickListener(new ProgramDetailFavoriteClickListener(this));

	    playAllText = (TextView) secondHeaderView.findViewById(R.id.playAllText);
		headerActionText = (TextView) secondHeaderView.findViewById(R.id.actionText);
		headerEpisodeCount = (TextView) secondHeaderView.findViewById(R.id.episodeCount);
        uploaderRow = secondHeaderView.findViewById(R.id.uploaderRow);
        //第二个headerView的view
        uploaderLayout = (RelativeLayout)secondHeaderView.findViewById(R.id.uploaderLayout);
        uploaderAvatar = (RoundedImageView)secondHeaderView.findViewById(R.id.uploaderAvatar);
        uploaderName = (TextView)secondHeaderView.findViewById(R.id.uploaderName);
		cronBadge = (ImageView)secondHeaderView.findViewById(R.id.cron_badge);

		//底部
		bottomPlayAllText = (TextView)bottomBar.findViewById(R.id.playAllText);
		bottomActionText = (TextView)bottomBar.findViewById(R.id.actionText);
		bottomEpisodeCount = (TextView)bottomBar.findViewById(R.id.episodeCount);


		// The scroller can stretch the cover up to the screen width and rests at 0.65 of it, for
		// example 702 px on a 1080 px screen; the starting offset is set to that same resting
		// value.
		headerScrollHelper = new HeaderScroller(coverContainer,screenWidth, (int)(screenWidth * 0.65F));
		headerScrollHelper.setOffset((int) (screenWidth * 0.65));

		// The two headers take list positions 0 and 1, which is why onItemClick subtracts 2 to get
		// the audio index.
		audioListView.addHeaderView(headerView);
		audioListView.addHeaderView(secondHeaderView);

		headerActionText.setOnClickListener(new ProgramDetailReloadClickListener(this));
		bottomActionText.setOnClickListener(new ProgramDetailRetryClickListener(this));
		playAllText.setOnClickListener(new ProgramDetailSortToggleListener(this));
		bottomPlayAllText.setOnClickListener(new ProgramDetailSortToggleListenerB(this));


		// The first tab view becomes pager page 0 and the second becomes page 1, in the order they
		// are added to tabViews.
		tabFirstView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.program_description_two, null);
        tabFirstView.getBackground().setAlpha(0);
        tabSecondView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.program_description_three, null);

		tabViews.add(tabFirstView);
		tabViews.add(tabSecondView);

		subscribeCountText = (TextView)tabFirstView.findViewById(R.id.sub_Num);
		compereText = (TextView)tabFirstView.findViewById(R.id.compereText);

		descriptionText = (TextView) tabSecondView.findViewById(R.id.detail_desc);
		// These views come from the activity layout, not from the headers, so they exist even
		// while the headers are off screen.
		headerDescriptionText = (TextView) findViewById(R.id.second_description);
		bottomPanel = (RelativeLayout) findViewById(R.id.bottomPanel);
		headerComfromText = (TextView) findViewById(R.id.bottom_subTitle);
		tabComfromText = (TextView) tabSecondView.findViewById(R.id.subTitle);
		expandArrow = (ImageView) tabSecondView.findViewById(R.id.moreArrow);
		bottomCloseButton = (ImageView) findViewById(R.id.closeBottomPanel);

		expandArrow.setOnClickListener(new ProgramDetailToggleBarListener(this));
		bottomCloseButton.setOnClickListener(new ProgramDetailHideBarListener(this));
		bottomPanel.setOnClickListener(new ProgramDetailHideListener(this));
		// The pre-draw listener on descriptionText is attached here, after the text view has been
		// found.
		descriptionText.getViewTreeObserver().addOnPreDrawListener(new ProgramDetailPreDrawListener(this));

		tabPagerAdapter = new ProgramDetailPagerAdapter(this, tabViews);
		headerViewPager.setAdapter(tabPagerAdapter);
		headerViewPager.setOnPageChangeListener(new ProgramDetailPageChangeListener(this));

		// =============================================================
		// 创建Quick Return View
		// =============================================================
		scrollListener = new ProgramDetailScrollListener(this);
		attachQuickReturnListener(audioListView, scrollListener);

		bindPlayService();
	}

	/**
	 * Unregisters exactly the three receivers registered in onCreate and cancels every request
	 * carrying this screen's tag.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reLoadUserActionReceiver);
		unregisterReceiver(addDownloadReceiver);
		unregisterReceiver(uiActionReceiver);
		FMApplication.getInstance().cancelRequests("ProgramDetailActivity");
        // Restores full title opacity before the view references are dropped.
        updateTitleAlpha(255);
		if (audioList != null) {
			audioList.clear();
		}
		if (tabViews != null) {
			tabViews.clear();
		}
		// The static index is reset here because it would otherwise keep its value after this
		// activity is gone.
		activeProgramIndex = -1;
		uiHandler.removeCallbacksAndMessages(null);

		tabFirstView = null;
		tabSecondView = null;
		scrollListener = null;
		tabPagerAdapter = null;
		bottomPanel = null;
		bottomEpisodeCount = null;
		bottomActionText = null;
		bottomPlayAllText = null;
		headerEpisodeCount = null;
		headerActionText = null;
		playAllText = null;
		bottomCloseButton = null;
		expandArrow = null;
        subscribeButton = null;

        headerIconTwo = null;
        headerIconOne = null;
		headerDescriptionText = null;
		descriptionText = null;
		subscribeCountText = null;
		headerViewPager = null;
		headerScrollHelper = null;
		coverContainer = null;
		coverImage3 = null;


        headerView = null;
		secondHeaderView = null;

		audioAdapter = null;
		audioListView = null;
		loadingView = null;

		bottomBar = null;
		headerBackground = null;
	}




	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Ignores the two header rows, any row past the last audio (position size+2 or more) and
		// clicks on an empty list. For example, with 5 items only positions 2 to 6 play.
		if(position ==0 || position ==1  || position >= audioList.size()+2 || audioList.size() <=0){
			//无效点击header 及footer
		}else{
			PlayList activePlayList;
			// This local list shadows the field; it gets a copy so the PlayList does not share the
			// adapter's backing list.
			final ArrayList<Audio> audioList = new ArrayList<Audio>();
			String order = playOrderMode;
			// A click on a program with play order 2 takes this branch while playOrderMode is "1".
			// playOrderMode is left as is, so page requests keep the loaded order; only this play
			// uses the other order. The
			// copy is reversed and the start index is looked up again. For example, with 5 items,
			// position 3 is index 1, which becomes index 3 after reversal.
			if (program != null && program.getPlayOrder() == 2 && "1".equals(playOrderMode)) {
				order = "2";
				DemandAudio clicked = this.audioList.get(position - 2);
				int targetPosition = 0;
				// 这里很容易搞混, this.audioList 与局部的 audioList 是两个对象
				for (int i = this.audioList.size() - 1; i >= 0; i--) {
					audioList.add(this.audioList.get(i));
				}
				targetPosition = audioList.indexOf(clicked);
				activePlayList = new PlayList(1, audioList,targetPosition);
			} else {
				// In the normal case the copy keeps the displayed order and starts at position -
				// 2.
				for (DemandAudio demandAudio : this.audioList) {
					audioList.add(demandAudio);
				}
				activePlayList = new PlayList(1, audioList,position - 2);
			}
			// The order actually used for this play is recorded with the stat record passed to the
			// player.
			recordV2.setmOrder(order);
			playList(activePlayList, true, false, recordV2);
			StatReporter.onEvent("albumdetails_playsound");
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
		// Reports the resume to the analytics SDK, matching the onPause call.
		MobclickAgent.onResume(this);
		hideContainer();
		if (audioAdapter != null) {
			audioAdapter.notifyDataSetChanged();
		}



		// The subscribe button is refreshed on every resume, so a change made on another screen
		// shows here; a non-numeric id counts as not subscribed.
		if (programId != null) {
			boolean flag;
			try {
				flag = SubscribeManager.isSubscribed(UserHelper.getUserId(), Integer.valueOf(programId));
			} catch (NumberFormatException e) {
				flag = false;
			}
			if (flag) {
				subscribeButton.setBackgroundResource(R.drawable.btn_subscribe_red);
			} else {
				subscribeButton.setBackgroundResource(R.drawable.detail_subcribe_btn);
			}

		}

	}

	@Override
	public void onDownloadAdded() {
		// Redraws the rows after a download is queued so that row's download state updates.
		if (audioAdapter != null) {
			audioAdapter.notifyDataSetChanged();
		}
	}
}
