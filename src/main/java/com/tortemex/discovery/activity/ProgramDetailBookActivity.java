/*
 * Shows one program's detail page, where programId comes from a link's "id" query parameter or the
 * intent's "id" extra, and builds a two-page header pager, a collapsible description and a grid of
 * episodes. onCreate fires two requests: bindViews asks for program info, which is handed to
 * showProgram, and getActivePlayList asks for one 50-episode range, which is shown by
 * showBookList. showProgram also builds the range buttons, and each button's tag carries its page
 * number. switchRange reuses a range already in cachedResponses and requests only when that range
 * is missing. The scroll and touch callbacks fade the title bar and stretch or restore the header
 * through HeaderScroller.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.gesture.CornerTransform;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.HeaderScroller;
import com.tortemex.discovery.view.NoScrollGridView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

/**
 * 专辑详情页(书页样式)
 */
public class ProgramDetailBookActivity extends TouchEventBaseActivity implements AdapterView.OnItemClickListener,
		com.etiennelawlor.quickreturn.library.views.NotifyingScrollView.OnScrollChangedListener {

	/**
	 * ProgramId - String
	 */
	String programId;

	// Quick Return attributes
    private View titleBar, statusBar;
    /**
     * Title-bar buttons; onResume switches subscribeButton between its subscribed and unsubscribed
     * backgrounds.
     */
    ImageView subscribeButton, downloadButton, shareButton;
    private ImageView backButton, moreButton;
	/**
	 * Program bean
	 */
	Program program;
	/**
	 * Holds the episode grid; showBookList gives it a new BookGridAdapter each time a range is
	 * shown.
	 */
	private NoScrollGridView gridView;
	private BookGridAdapter adapter;

	private final String defaultType = "1";
	
	/**
	 * The two pages of the header ViewPager, headerPage then bookPane, in that order.
	 */
	private final ArrayList<RelativeLayout> pages = new ArrayList<RelativeLayout>();
	RelativeLayout headerPage;
	RelativeLayout bookPane;
	private ImageView coverImage4;
	private TextView subscribeNumText;
	private TextView compereText;
	TextView detailsText;
	/**
	 * Receives the same description text as detailsText.
	 */
	private TextView detailsMeasure;
	ImageView expandButton;
	/**
	 * Stays -1 until a collapsed width is known; while it is -1, showProgram never shows the
	 * expand button.
	 */
	int collapsedWidth;
	int fullTextWidth;
	RelativeLayout infoPanel;

	private RecordV recordV;
	// 是否从外部跳转过来
	private boolean fromOutside;

	/**
	 * Episodes of the range now shown, in grid order; onItemClick turns a grid position into an
	 * index here.
	 */
	final ArrayList<DemandAudio> audios = new ArrayList<DemandAudio>();
	/**
	 * Range responses keyed by range type, so switchRange can show a range without a new request.
	 */
	final SparseArray<com.google.gson.JsonElement> cachedResponses = new SparseArray<com.google.gson.JsonElement>();
	/**
	 * Every range selector: the two fixed labels first, then each button that showProgram creates.
	 */
	final ArrayList<TextView> rangeButtons = new ArrayList<TextView>();
	// 默认显示一到五十集
	int currentType = 1;
	private TextView rangeLabel1, rangeLabel2, rangeLabel3;
	private View rangeDivider;
	LinearLayout rangeContainer;
	private int buttonWidth;
	private int rowHeight;
	private int imageWidth;
	private CircularProgressView loadingView;

	/**
	 * Total episode count taken from the program's resourceNum; it drives the range labels and
	 * buttons.
	 */
	private int episodeCount;
	/**
	 * Page number for the next range button created; onCreate sets it to 3 because the two fixed
	 * labels use tags 1 and 2.
	 */
	private int pageIndex;
	private RelativeLayout contentLayout;
    HeaderScroller headerHelper;
    private RelativeLayout headerLayout;
    /**
     * Title-bar alpha from 0 (transparent) to 255 (opaque); the page opens fully transparent.
     */
    private int headerAlpha = 0;

    // 链接打开
    private boolean handleOutsideUri(Uri uri) {
		// Returns true only if the URI has a non-empty "id"; then it takes that id and builds a
		// fixed RecordV in place of reading one from the intent. A null URI or a missing id
		// returns false.
		if (uri != null) {
			String id = uri.getQueryParameter("id");
			if (!TextUtils.isEmpty(id)) {
				trackPageEvent("outside");
				programId = id;
				recordV = new RecordV();
				recordV.setPtype("ra");
				recordV.setType("other");
				recordV.setVid1("other");
				recordV.setVid2("outplay");
				return true;
			}
		}
		return false;
	}

	// 从Intent读取统计数据
	private void readRecordFromIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // Keeps the previous recordV if the intent carries no extras.
                recordV = bundle.getParcelable("key_recordv");
            }
        }
	}

    // 设置Header透明度
    private void setHeaderAlpha(int alpha) {
        // Applies one alpha to both bars' backgrounds and to the title text, so they fade
        // together.
        headerAlpha = alpha;
        titleBar.getBackground().setAlpha(headerAlpha);
        statusBar.getBackground().setAlpha(headerAlpha);
        if (titleText != null) {
            titleText.setTextColor(Color.argb(headerAlpha, 255, 255, 255));
        }
    }

	// 切换选集范围，已缓存的数据直接显示
	final void switchRange(int type) {
		// currentType must be set first, because getActivePlayList sends it as the range to fetch.
		currentType = type;
		if (cachedResponses.get(currentType) == null) {
			getActivePlayList();
		} else {
			showBookList(cachedResponses.get(currentType));
		}
	}

	private final View.OnClickListener rangeClickListener = new RangeClickListener(this);

	/**
	 * 换一批数据处理
	 * 
	 * @param json
	 */
	final void showBookList(com.google.gson.JsonElement json) {
		// Expects an object with a "list" array of episodes.
		com.google.gson.JsonElement listElement = json.getAsJsonObject().get("list");
        ArrayList<DemandAudio> list = JsonUtils.fromJsonList(listElement.toString(),
                new ProgramDetailBookAudioListToken(this).getType());
		// If parsing gives null, the previous episodes stay and are shown again.
		if (list != null) {
			audios.clear();
			audios.addAll(list);
		}
		// A fresh adapter and click listener are attached on every call; after this the grid
		// replaces the loading spinner.
		adapter = new BookGridAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	// 解析并显示专辑信息
	final void showProgram(String jsonStr) {

		// Does nothing at all if the JSON does not parse to a Program.
		program = JsonUtils.fromJson(jsonStr, Program.class);
		if (program != null) {

			// 更新用户订阅状态
			boolean isSubscribe = SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId());
			if (isSubscribe) {
				// For a subscribed user, sets the stored subscription row to the current time in
				// epoch seconds, status 1 and the latest resourceId, then clears the update count.
				// Any exception, such as a non-numeric programId, is printed and the page still
				// fills in.
				try {
					// 更新最新更新状态
					ContentValues cv = new ContentValues();
					cv.put("subCreateTime", System.currentTimeMillis() / 1000);
					cv.put("subStatus", 1);
					cv.put("resourceId", program.getResourceId());
					String where = " userid = ? and  programid = ?  ";
					String[] strings = new String[] { UserHelper.getUserId(), String.valueOf(programId) };
					DbUtils.updateTable("table_user_subscribe", cv, where, strings);
					// 去除红点
					SubscribeManager.updateSubscribeUpdateCount(Integer.valueOf(programId), 0);
					SubscribeManager.setSubscribeNewUpdate(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// 专辑数据
			int resourceNum = program.getResourceNum();
			// 显示专辑详情 添加封面图
            String img640_640 = program.getImg640_640();
			// Cover choice: the 640x640 image first, then the program logo, then the placeholder;
			// the corner transform is scaled by screenWidth / 640.
			if (TextUtils.isEmpty(img640_640)) {
				String img14_10 = program.getProgramLogo();
				if (TextUtils.isEmpty(img14_10)) {
                    Picasso.with(this).load(R.drawable.app_top_placeholder).transform(new CornerTransform(screenWidth / 640f))
							.into(coverImage4);
				} else {
                    Picasso.with(this).load(img14_10).error(R.drawable.app_top_placeholder)
                            .transform(new CornerTransform(screenWidth / 640f)).into(coverImage4);
                }
            } else {
                Picasso.with(this).load(img640_640).error(R.drawable.app_top_placeholder)
                        .transform(new CornerTransform(screenWidth / 640f)).into(coverImage4);
            }

			episodeCount = resourceNum;
			// Show the detail
			detailsText.setText(program.getProgramDetails());
			detailsMeasure.setText(program.getProgramDetails());
			// A single-line pixel width of the whole text; more than four collapsed widths means
			// the text is longer than about four lines, so expand is offered.
			fullTextWidth = (int) detailsText.getPaint().measureText(program.getProgramDetails());
			if (collapsedWidth != -1 && fullTextWidth > (collapsedWidth * 4))
				expandButton.setVisibility(View.VISIBLE);
			// Show episode count
			if (episodeCount < 50) {
				// With fewer than 50 episodes the first label shows the real end, e.g. 37 gives
				// "1-37".
				rangeLabel1.setText(String.valueOf(1) + "-" + String.valueOf(episodeCount));
			}
			if (episodeCount > 50 && episodeCount <= 100) {
				rangeLabel2.setVisibility(View.VISIBLE);
				rangeLabel2.setText(String.valueOf(51) + "-" + String.valueOf(episodeCount));
				rangeDivider.setVisibility(View.VISIBLE);
			}
			// Above 100 episodes, episodes past 100 get extra buttons built below.
			if (episodeCount > 100) {
				rangeLabel2.setVisibility(View.VISIBLE);
				rangeDivider.setVisibility(View.VISIBLE);
				rangeLabel3.setVisibility(View.VISIBLE);
			}
			// Adds one row for each 250 episodes past 100, rounded up: 120 episodes add one row
			// and 400 add two.
			for (int i = episodeCount - 100; i > 0; i -= 250)
				rangeContainer.addView(
						(LinearLayout) LayoutInflater.from(this).inflate(R.layout.range_tab_container, null),
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
			int i = episodeCount - 100;
			// Fills rows in order, and i counts the episodes still without a button. A row holds
			// at most 9 children, five buttons with a divider between each, so it covers 250
			// episodes.
			for (int count = rangeContainer.getChildCount(), row = 0; row < count; row++) {
				LinearLayout layout = (LinearLayout) rangeContainer.getChildAt(row);
				for (; i > 0;) {
					int childcount = layout.getChildCount();
					if (childcount == 9)
						break;
					// A divider goes in only when the row already ends with a button, i.e. at odd
					// child counts.
					if (childcount == 1 || childcount == 3 || childcount == 5 || childcount == 7) {
						layout.addView((ImageView) LayoutInflater.from(this).inflate(R.layout.range_divider, null),
								new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.MATCH_PARENT));
					}
					TextView button = (TextView) LayoutInflater.from(this).inflate(R.layout.range_button, null);
					// The tag is the page number, e.g. 3 for 101-150, and is read by the shared
					// range listener.
					button.setTag(pageIndex);
					button.setOnClickListener(rangeClickListener);
					layout.addView(button, new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.MATCH_PARENT));
					rangeButtons.add(button);
					// Set button text
					if (pageIndex * 50 < episodeCount)
						button.setText(String.valueOf((pageIndex - 1) * 50 + 1) + "-"
								+ String.valueOf(pageIndex * 50));
					else
						button.setText(String.valueOf((pageIndex - 1) * 50 + 1) + "-"
								+ String.valueOf(episodeCount));
					// With 120 episodes: i starts at 20, one button with tag 3 reads "101-120",
					// and then i drops to -30 and the loop ends.
					i -= 50;
					pageIndex++;
				}
			}
			// Update the head
			titleText.setText(program.getProgramName());
			// Update book page
			detailsText.setText(program.getProgramDetails());
			compereText.setText(program.getCompere());
			int subscribeCount = program.getSubscribesNumShow();
			// At 10000 or more, the count is shown in ten-thousands to one decimal plus a
			// string-resource suffix, e.g. 12345 becomes "1.2" plus the suffix.
			if (subscribeCount < 10000)
				subscribeNumText.setText("\u8ba2\u9605 " + program.getSubscribesNumShow());
			else
				subscribeNumText.setText("\u8ba2\u9605 "
						+ String.format("%.1f", subscribeCount / 10000f)
						+ getString(R.string.subscribe_ten_thousand));
		}
	}
	
	/**
	 * Closes the page, and if it was opened from a link it also opens the main tab; fromOutside is
	 * reset first so this happens only once.
	 */
	final void registerReceivers() {
		// 去MainTab
        finish();
        if (fromOutside) {
			fromOutside = false;
            ActivityLauncher.openMainTab(this);
        }
	}
	
	// 请求专辑信息
	private void bindViews() {
		// The response listener hands the program JSON to showProgram.
		ApiRequests.requestSubscribeCount(new ProgramDetailBookInfoListener(this), null,
				ProgramDetailBookActivity.class.getSimpleName(), programId);
	}
	
	// 获取可播放专辑列表
	private void getActivePlayList() {
		// Hides the content and shows the spinner until showBookList swaps them back.
		contentLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		ApiRequests.requestFollowList(new ProgramDetailBookDetailListener(this), null,
                ProgramDetailBookActivity.class.getSimpleName(), programId, String.valueOf(currentType), "1");
	}

	@Override
	public void onBackPressed() {
		// An open info panel acts like a dialog, so Back closes it before it leaves the page.
		if (infoPanel.getVisibility() == View.VISIBLE) {
			infoPanel.setVisibility(View.GONE);
		} else {
			registerReceivers();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Translucent status and navigation bars, on KitKat and later only; statusBar, a spacer,
        // is hidden below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
		setContentView(R.layout.activity_program_detail_book);
		hideContainer();
		// -1 marks both widths as not yet measured.
		collapsedWidth = -1;
		fullTextWidth = -1;
		buttonWidth = (int) getResources().getDimension(R.dimen.button_width);
		rowHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
		imageWidth = (int) getResources().getDimension(R.dimen.divider_image_width);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		loadingView = (CircularProgressView) findViewById(R.id.loading_indicator);
		gridView = (NoScrollGridView) findViewById(R.id.book_list_grid);
		rangeContainer = (LinearLayout) findViewById(R.id.range_container);
        NotifyingScrollView scrollView = (NotifyingScrollView) findViewById(R.id.content_scroller);
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// A link URI with an id wins; otherwise the id and stats come from the intent extras.
		if (handleOutsideUri(uri)) {
			fromOutside = true;
		} else {
            programId = intent.getStringExtra("id");
			readRecordFromIntent(intent);
		}

		// Quick Return
        titleBar = findViewById(R.id.quick_return_bar);
        int topColor = Color.parseColor("#e84842");
        titleBar.setBackgroundColor(topColor);
        titleBar.getBackground().setAlpha(headerAlpha);
        statusBar = findViewById(R.id.title_space_bar);
        statusBar.getBackground().setAlpha(headerAlpha);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            statusBar.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.quick_return_back_button);
        backButton.setOnClickListener(new ProgramDetailBookReloadListener(this));
        titleText = (TextView) findViewById(R.id.quick_return_title);
        titleText.setTextColor(Color.argb(headerAlpha, 255, 255, 255));
        moreButton = (ImageView) findViewById(R.id.quick_return_more_button);
        moreButton.setOnClickListener(new MoreClickListener(this));
        subscribeButton = (ImageView) findViewById(R.id.title_subscribe_button);
        subscribeButton.setOnClickListener(new BookSubscribeClickListener(this));
        hideContainer();
		
		bindViews();
		
		getActivePlayList();
		
		// Init views
		coverImage4 = (ImageView) findViewById(R.id.detail_top_image);
		ViewPager pager = (ViewPager) findViewById(R.id.content_grid_pager);
        headerLayout = (RelativeLayout) findViewById(R.id.detail_header);
		TextView detailMore = (TextView) findViewById(R.id.detail_brief_button);
        shareButton = (ImageView) findViewById(R.id.detail_share_button);
        downloadButton = (ImageView) findViewById(R.id.detail_download_button);

        // The header's resting height is 0.65 of the screen width, e.g. 702 px on a 1080 px
        // screen.
        headerHelper = new HeaderScroller(headerLayout, screenWidth, (int) (screenWidth * 0.65f));
		headerHelper.setOffset((int) (screenWidth * 0.65));

		detailMore.setOnClickListener(new DetailTextClickListener(this));
		
		// Init book page
		headerPage = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.big_top_image_header, null);
		bookPane = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.book_pane_header, null);
		// Make the cover page transparent
		headerPage.getBackground().setAlpha(0);
		pages.add(headerPage);
		pages.add(bookPane);
		detailsText = (TextView) bookPane.findViewById(R.id.book_details_text);
		detailsMeasure = (TextView) findViewById(R.id.details_measure);
		infoPanel = (RelativeLayout) findViewById(R.id.details_info_panel);
		expandButton = (ImageView) bookPane.findViewById(R.id.details_expand_button);
		ImageView collapseButton = (ImageView) findViewById(R.id.details_collapse_button);
		bookPane.findViewById(R.id.details_expand_button).setOnClickListener(new ExpandClickListener(this));
		collapseButton.setOnClickListener(new CollapseClickListener(this));
		// Fake a dialog
		infoPanel.setOnClickListener(new PanelDismissListener(this));
		// Measures the description before drawing; showProgram uses that width to decide on the
		// expand button.
		detailsText.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
		
		// Cached view handles
		compereText = (TextView) headerPage.findViewById(R.id.program_compere);
		subscribeNumText = (TextView) headerPage.findViewById(R.id.header_program_subscribe_num);
		detailsText = (TextView) bookPane.findViewById(R.id.book_details_text);
		pager.setAdapter(new DetailPagerAdapter(this, pages));
		pager.setOnPageChangeListener(new DetailPageChangeListener(this));
		// Init range labels
		rangeLabel1 = (TextView) findViewById(R.id.range_label_1);
		rangeLabel2 = (TextView) findViewById(R.id.range_label_2);
		rangeLabel3 = (TextView) findViewById(R.id.details_expand_button);
		rangeDivider = findViewById(R.id.divider_line);
		// Set range button listeners
		rangeLabel1.setTag(1);
		rangeLabel1.setOnClickListener(rangeClickListener);
		rangeLabel2.setTag(2);
		rangeLabel2.setOnClickListener(rangeClickListener);
		rangeLabel1.setTextColor(0xffff8f3d);
		rangeButtons.add(rangeLabel1);
		rangeButtons.add(rangeLabel2);
		rangeLabel3.setOnClickListener(new ProgramDetailBookToggleListener(this));
		attachScrollFooterListener(scrollView, this);
		// Created range buttons start at page 3, after the two fixed ranges.
		pageIndex = 3;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending requests tagged with this class's name, so no response reaches the closed
		// page.
		FMApplication.getInstance().cancelRequests(
                ProgramDetailBookActivity.class.getSimpleName());
		FMApplication.getInstance().cancelRequests(
                ProgramDetailBookActivity.class.getSimpleName());
		audios.clear();
		pages.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click with no loaded episodes does nothing.
		if (audios == null || audios.size() <= 0) {
			return;
		}
		ArrayList<Audio> audiosList = new ArrayList<Audio>();
		audiosList.addAll(audios);
		// The playlist is a copy of the current range, starting at the clicked position; recordV
		// goes with it for statistics.
		PlayList fmPlayList = new PlayList(1, audiosList, position);
		super.playList(fmPlayList, true, false, recordV);
        StatReporter.onEvent("albumdetails_playsound");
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
		hideContainer();
		// 设置订阅按钮状态
		boolean subscribed = false;
		// A null or non-numeric programId leaves the button unsubscribed.
		try {
			subscribed = null != programId
					&& SubscribeManager.isSubscribed(UserHelper.getUserId(), Integer.valueOf(programId));
		} catch (NumberFormatException e) {
		}
		if (subscribed) {
			subscribeButton.setBackgroundResource(R.drawable.faved_button_light);
		} else {
			subscribeButton.setBackgroundResource(R.drawable.fav_button_light);
		}
		// Redraws the grid after returning to the page.
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void applyStatusBarStyle(boolean lightStyle) {
	}

	@Override
	public void onPlayerStatusChanged(int status) {
		super.onPlayerStatusChanged(status);
		// Redraws the grid each time the player's status changes.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Alpha rises with scroll over one header height and is capped at 255, e.g. y=200 on a 400
        // px header gives 127.
        setHeaderAlpha(Math.min(255, (int) ((float) y / headerLayout.getHeight() * 255f)));
    }

    @Override
    protected void onScrollProgress(float gap) {
        // Pulling down while the header is at the top stretches it, up to a full screen width.
        if (headerLayout.getTop() == 0 && headerHelper.getOffset() < screenWidth) {
            headerHelper.scrollBy((int) -gap);
        }
    }

    @Override
    protected void onScroll2(float gap) {
        // While stretched past its resting height, the header is pinned to the top and shrinks as
        // the user scrolls.
        if (headerHelper.getOffset() > screenWidth * 0.65f) {
            headerLayout.setTop(0);
            headerHelper.scrollBy((int) -gap);
        }
    }

    @Override
    protected void onTouchUp() {
        // Resume to original height
        if (headerHelper.getOffset() > (int) (screenWidth * 0.65f)) {
            // On release a stretched header animates back to 0.65 of the screen width over 200 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(headerHelper.getOffset(), (int) (screenWidth * 0.65f));
            valueAnimator.addUpdateListener(new ProgramDetailBookAnimationListener(this));
            valueAnimator.setDuration(200L).start();
        }
    }
}
