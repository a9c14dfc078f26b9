/*
 * Shows and posts comments for one piece of audio content, named by the intent extras, and offers
 * sharing to Weibo, WeChat Moments and Qzone. onCreate reads the extras, builds the views and
 * requests the first page of comments. loadComments also reloads comments kept locally, and
 * mergeComments later puts them in front of the server's list after dropping any the server
 * already has. Submitting needs a logged-in user: otherwise the login screen opens and
 * onActivityResult retries the same input. The replyTo field carries the comment picked for a
 * reply from onCommentSelected to the next submission, which then clears it.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.fragment.CommentCallback;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.model.Comments;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.httpModel.StatData;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconLongClickedListener;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.squareup.picasso.Picasso;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener,
		CommentCallback, OnLoadMoreListener, OnEmojiconClickedListener, OnEmojiconLongClickedListener,
		OnEmojiconBackspaceClickedListener {

	/**
	 * List view that asks this activity for more rows through onLoadMore and shows a footer while
	 * loading.
	 */
	LoadMoreListView commentList;

	EmojiconEditText commentInput;

	/**
	 * 从本地加载的评论，合并时放到评论列表最前
	 */
	List<Comment> comments;
	
	/**
	 * 评论列表数据及评论总数
	 */
	Comments commentsResult;

	/**
	 * Adapter for commentList, built in initViews.
	 */
	CommentListAdapter adapter;

	// 点击回复后，表示当前选择的回复对象
	private Comment replyTo;

	/**
	 * docUrl identifies the content whose comments are loaded, cached locally and posted; docName
	 * is sent along as the article id.
	 */
	String docUrl;
	String docName;
	/**
	 * Zero when the intent carries no audio id extra, since Bundle.getInt falls back to 0.
	 */
	int audioId;
	private String programId;
	private String programName;
	private String imageUrl;
	private String shareUrl;
	private String playUrl;
	private String type;
	private RecordV recordV;
	//是否显示节目详情
	boolean showProgramDetail;

	/**
	 * 加载评论的分页数据
	 */
	int page = 1;
	/**
	 * 无评论数量空显示
	 */
	private ImageView emptyView;

	/**
	 * 底部输入区域表情显示切换
	 */
	ImageView emojiToggle;
	FrameLayout emojiContainer;
	LinearLayout inputLayout;

	/**
	 * 分享相关，包括wechat，weibo，qqzone
	 */
	ImageView wechatButton;

	ImageView weiboButton;

	/**
	 * These platform handles come from ShareSDK in onCreate, and either may be null if the
	 * platform is not registered.
	 */
	private Platform wechatPlatform;

	private Platform weiboPlatform;

   /**
    * Created in onCreate and released and nulled in onDestroy.
    */
   private QzoneShare qzoneShare;

	/**
	 * For each share button the tag "0" means off and "1" means on; onCreate sets "1" only where
	 * the platform is ready or authorized.
	 */
	ImageView qzoneButton;


	/**
	 * Only the submit button is handled here; the other views get their own listener objects in
	 * initViews.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// A logged-out user is sent to login with request code 1, and the text is left in the
		// input so onActivityResult can post it after login.
		case R.id.comment_submit: {
			if (!UserHelper.isLoggedIn()) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
				break;
			}
			// An empty input shows a toast and stops here, so no request is made.
			String content = commentInput.getText().toString();
			if (!validateInput(content)) {
				break;
			}
			String replyId = "";
			String replyCommentId = "";
			String message = content;
			// For a reply, the display message gets a reply prefix with the target's user name,
			// and the target's comment id goes to the server. Clearing replyTo makes the reply
			// one-shot.
			if (replyTo != null) {
				message = "回复@" + replyTo.getUname() + ":" + content;
				replyId = replyTo.getComment_id();
				replyCommentId = (replyId == null ? "" : replyId);
				replyTo = null;
			}

            ApiRequests.sendListenRecord(audioId + "", programId + "","6","CommentActivity");

			// The server receives the raw content, while the prefixed message goes to the success
			// listener.
			sendComment(docUrl, docName, content, replyCommentId, message);
			commentInput.setText("");
			break;
		}
		default:
			break;
		}
	}

    /**
     * Appends an "s" query parameter that names the share channel. An origin with no query gains
     * "?s=weibo", and one that already has a query gains "&s=weibo".
     */
    private String buildShareUrl(String origin, String sChannel) {
        Uri.Builder builder = Uri.parse(origin).buildUpon();
        builder.appendQueryParameter("s", sChannel);
        return builder.toString();
    }

    /**
     * Looks up an avatar drawable resource per user id in CommentDao. On a miss it picks the
     * default resource and stores it under that user id, so the next lookup for the same user can
     * reuse it.
     */
    void loadAvatar(CommentViewHolder holder, String userId) {
        Integer res = CommentDao.get(userId);
        if (res == null) {

			res = CommentDao.getDefaultAvatarRes();
			CommentDao.put(userId, res);
        }
        Picasso.with(this).load(res).into(holder.avatar);
    }

	/**
	 * Fire-and-forget stat report; it carries the class's request tag, so onDestroy can cancel it.
	 */
	private void reportStat(StatData data) {
		ApiRequests.requestStatReport(
				new CommentResponseListener(this), null,
				CommentActivity.class.getSimpleName(), data);
	}

	/**
	 * "get" restarts paging at page 1, and any other load type keeps the current page. Local
	 * comments are reloaded on every call, so mergeComments always merges with fresh local data.
	 * Pages hold 20 comments.
	 */
	final void loadComments(String docUrl, String docName, String loadType) {
		if("get".equals(loadType)){
			page = 1;
		}
		this.comments = CommentDao.loadComments(docUrl);
		CommentsResponseListener listener = new CommentsResponseListener(this, loadType);
		ApiRequests.requestArticleComments(docUrl, page, listener, null, CommentActivity.class.getSimpleName(), docName, "20");
	}

	/**
	 * Each submission first reports a stat for audioId, then posts the comment. The timestamp is
	 * in whole seconds (1700000000123 ms becomes "1700000000") and goes to the success listener
	 * with the message and input.
	 */
	private void sendComment(String docUrl, String articleId, String userInput, String commentId, String msg) {

		//评论的时候，数据上报
        StatData data = new StatData();
        data.setObjId(audioId);
        data.setStateCat(1);
        data.setStatNum(1);
        data.setStatType(3);
        reportStat(data);

        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        CommentPostResponseListener successListener = new CommentPostResponseListener(this, docUrl, time, msg, articleId, userInput);
        CommentErrorListener errorListener = new CommentErrorListener(this);
        ApiRequests.submitArticleComment(docUrl, articleId, userInput, commentId, "", successListener, errorListener, CommentActivity.class.getSimpleName());
    }



	/**
	 * Asks for tag info on the authors of the given comments in a single request. The body is a
	 * JSON array of {"guid": userId} objects, and comments without a user id are skipped.
	 */
	void fetchUserInfos(List<Comment> comments) {
		if (comments == null || comments.size() == 0) {
			return;
		}
		CommentListResponseListener successListener = new CommentListResponseListener(this, comments);
		CommentIgnoreErrorListener errorListener = new CommentIgnoreErrorListener(this);
		JSONArray params = new JSONArray();
		for (Comment comment : comments) {
			JSONObject object = new JSONObject();
			try {
				String user_id = comment.getUser_id();
				if (!TextUtils.isEmpty(user_id)) {
					object.put("guid", user_id);
					params.put(object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// No request is made when every comment lacked a user id.
		if (params.length() > 0) {
			ApiRequests.requestTagInfo(params.toString(), successListener, errorListener, CommentActivity.class.getSimpleName());
		}
	}

	/**
	 * Leaves every field at its current value when there is no intent or no extras. Missing keys
	 * give null strings, false and 0.
	 */
	private void readIntentExtras(Intent intent) {
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		docName = bundle.getString("key_doc_name");
		docUrl = bundle.getString("key_doc_url");
		imageUrl = bundle.getString("key_image_url");
		shareUrl = bundle.getString("key_share_url");
		playUrl = bundle.getString("key_play_url");
		programName = bundle.getString("key_program_name");
		programId = bundle.getString("key_programid");
        showProgramDetail = bundle.getBoolean("key_show_programdetail");
		audioId=bundle.getInt("key_audioid");
        type = bundle.getString("key_type");
        recordV = bundle.getParcelable("key_recordv");

	}

	/**
	 * The title always shows the total count, which is 0 before the first result arrives. Only
	 * when justFirstComment is true does it switch between the empty image and the list, so
	 * onCreate's call with false leaves visibility alone.
	 */
	void refreshCommentCount(boolean justFirstComment) {
		int commentCount = 0;
		if (commentsResult != null) {
			commentCount = commentsResult.getCount();
		}
		titleText.setText(FMApplication.getInstance().getString(R.string.load_comment, commentCount));
        if (justFirstComment) {
            if (commentCount == 0) {
                emptyView.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
            } else {
                commentList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
	}

	/**
	 * Must run after setContentView, because every view is looked up from the inflated layout.
	 */
	private void initViews() {

		commentList = (LoadMoreListView) findViewById(R.id.comment_list);
		commentList.setFooterLayout(R.layout.load_more_footer);
		adapter = new CommentListAdapter(this);
		commentList.setAdapter(adapter);
		commentList.setOnLoadMoreListener(this);

		findViewById(R.id.comment_submit).setOnClickListener(this);
		commentInput = (EmojiconEditText) findViewById(R.id.comment_input);
		inputLayout = (LinearLayout) findViewById(R.id.input_layout);
		commentInput.setEmojiconSize((int)getResources().getDimension(R.dimen.emoji_text));
		emojiToggle = (ImageView) findViewById(R.id.emoji_toggle);
		emojiContainer = (FrameLayout) findViewById(R.id.emojicons);

		wechatButton = (ImageView) findViewById(R.id.comment_share_wechat);
		weiboButton = (ImageView) findViewById(R.id.comment_share_weibo);
		qzoneButton = (ImageView) findViewById(R.id.comment_share_qzone);
		// All three share toggles start off; onCreate turns Weibo and Qzone on when they are
		// usable.
		wechatButton.setTag("0");
		weiboButton.setTag("0");
		qzoneButton.setTag("0");
		wechatButton.setOnClickListener(new CommentToggleClickListener(this));
		closeButton.setOnClickListener(new CommentBackClickListener(this));
		weiboButton.setOnClickListener(new CommentToggleDClickListener(this));
		qzoneButton.setOnClickListener(new CommentToggleEClickListener(this));

		emptyView = (ImageView) findViewById(R.id.empty_view);
		emptyView.setOnClickListener(new CommentClickListener(this));
		emojiToggle.setOnClickListener(new CommentPanelClickListener(this));
		commentInput.setOnClickListener(new CommentInputClickListener(this));
		// Puts the emoji picker into the container; this activity receives its click, long-click
		// and backspace callbacks.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.emojicons, EmojiconsFragment.newInstance(false)).commit();
	}

	/**
	 * Only empty input is rejected; whitespace-only text passes.
	 */
	private boolean validateInput(String input) {
		if (TextUtils.isEmpty(input)) {
			showToast(R.string.comment_input_null);
			return false;
		}
		return true;
	}

	/**
	 * Requires commentsResult and the local comments list to be set. If the server returned no
	 * comments, the local list becomes the result and the count equals its size.
	 */
	final void mergeComments() {
		List<Comment> comments1 = commentsResult.getComments();
		if (comments1 == null || comments1.size() == 0) {
			commentsResult.setCount(comments.size());
			commentsResult.setComments(comments);
			return;
		}
		// 去掉已出现在列表中的本地评论：同一用户、内容相同且时间相差不到一小时
		Iterator<Comment> iterator = comments.iterator();
		while (iterator.hasNext()) {
			Comment cachedComment = iterator.next();
			for (Comment comment1 : comments1) {
				try {
					// Only the current user's server comments are compared, so other people's
					// comments never remove a local one.
					if (!comment1.getUser_id().equals(UserHelper.getGuid()))  {
						continue;
					}
					// A non-numeric create time or a null field throws, and the catch below skips
					// that pair without removing anything.
					int latestCommentTime = Integer.valueOf(comment1.getCreate_time());
					int cachedCommentTime = Integer.valueOf(cachedComment.getCreate_time());
					// A local comment is dropped when its text contains the server text and the
					// times are under 3600 seconds apart. For example, times 1000 and 4000 (3000
					// apart) match, while 1000 and 5000 (4000 apart) do not.
					if (cachedComment.getComment_contents().contains(comment1.getComment_contents())
							&& Math.abs(latestCommentTime - cachedCommentTime) < 3600) {
						iterator.remove();
						CommentDao.deleteComment(cachedComment);
					}
				} catch (Exception ex) {
					// ignore exception
				}
			}
		}	
		// Each remaining local comment is added to the count and put at the top. A server count of
		// 10 with two locals left gives 12.
		if (comments.size() > 0) {
			commentsResult.setCount(commentsResult.getCount() + comments.size());
			commentsResult.getComments().addAll(0,comments);
		}
	}

	/**
	 * The share text and links carry the "weibo" channel parameter. The listener is set before
	 * sharing so that errors reach onError.
	 */
	final void shareToWeibo(String content) {
		String weiboUrl = buildShareUrl(shareUrl, "weibo");
		SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
        params.setText(content + "\n" + "我正在听\"" + docName + "\"，内容很精彩，小伙伴们一起来听听吧！" + weiboUrl + " (@示例之声 " + programName + ")");
		params.setSiteUrl(weiboUrl);
		params.setUrl(weiboUrl);
		weiboPlatform.setPlatformActionListener(this);
		weiboPlatform.share(params);
	}

	final void shareToWechat(String content) {
		String wechatUrl = buildShareUrl(shareUrl, "weixin");
		WechatMoments.ShareParams params = new WechatMoments.ShareParams();
		params.setTitle(docName);
		// Share type 5 is passed with a music URL, so the moment points at the audio from playUrl.
		params.setShareType(5);
		params.setMusicUrl(playUrl);
		params.setText(programName);
		params.setImageUrl(imageUrl);
		params.setUrl(wechatUrl);
		wechatPlatform.setPlatformActionListener(this);
		wechatPlatform.share(params);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		throwable.printStackTrace();
	}


	/**
	 * Hides the emoji panel, shows the input and clears it. The hint names the reply target when
	 * replyTo is set. The keyboard request is posted 200 ms later, after focus has moved.
	 */
	final void showInputPanel() {
		emojiContainer.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
		commentInput.setText("");
		if (replyTo == null) {
			commentInput.setHint(R.string.comment_hint);
		} else {
			commentInput.setHint(getString(R.string.comment_hint_reply, replyTo.getUname()));
		}
		commentInput.requestFocus();
		commentInput.postDelayed(new CommentShowKeyboardRunnable(this), 200);
	}

	final void hideInputMethod() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	/**
	 * Picking a comment in the list sets it as the reply target for the next submission.
	 */
	@Override
	public void onCommentSelected(Comment comment) {
		replyTo = comment;
		showInputPanel();
	}

	/**
	 * Extras are read before initViews and loadComments, because loading uses docUrl and docName.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        showTitleBar("用户评论");
		setContentView(R.layout.activity_comment);
		readIntentExtras(getIntent());
		applyStatusBarStyle(true);
		initViews();
		refreshCommentCount(false);
		loadComments(docUrl, docName,"get");
		hideInputMethod();

        ShareSDK.initSDK(this);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        qzoneShare = new QzoneShare(this, mTencent.getQQToken());

        // The Qzone toggle is on only when the Tencent instance reports ready.
        if (qzoneShare == null || !mTencent.isReady()) {
            qzoneButton.setBackgroundResource(R.drawable.frg_share_ic_qzone_uncheck);
            qzoneButton.setTag("0");
        } else {
            qzoneButton.setBackgroundResource(R.drawable.frg_share_ic_qzone_check);
            qzoneButton.setTag("1");
        }

		weiboPlatform = ShareSDK.getPlatform(FMApplication.getInstance(), SinaWeibo.NAME);
		// The Weibo toggle is on only when the platform exists and holds valid authorization.
		if (weiboPlatform == null
				|| !weiboPlatform.isAuthValid()) {
			weiboButton.setBackgroundResource(R.drawable.frg_share_ic_weibo_uncheck);
			weiboButton.setTag("0");
		} else {
			weiboButton.setBackgroundResource(R.drawable.frg_share_ic_weibo_check);
			weiboButton.setTag("1");
		}

		wechatPlatform = ShareSDK.getPlatform(FMApplication.getInstance(), WechatMoments.NAME);
	}

	/**
	 * More rows remain when the total count exceeds the number loaded. A count of 45 with 40
	 * loaded shows the footer, while 40 of 40 marks the list as done.
	 */
	@Override
	public void onLoadMore() {
		if (commentsResult != null && commentsResult.getCount() > 0
				&& commentsResult.getCount() > commentsResult.getComments().size()) {
			commentList.showFooter();
			AudioPlayController.bindPlayStatus(new CommentAudioListener(this));
		} else {
			commentList.setNoMoreToLoad();
		}
	}

	/**
	 * The title is the given content. The summary repeats the listening text with the "qzone"
	 * channel URL, and the image list holds only imageUrl.
	 */
	public void shareToQzone(String content) {
        String qzoneUrl = buildShareUrl(shareUrl, "qzone");
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content);
        params.putString("targetUrl", qzoneUrl);
        params.putString("summary", "我正在听\"" + docName + "\"，内容很精彩，小伙伴们一起来听听吧！" + qzoneUrl + "(@示例之声 " + programName + ")");
        ArrayList<String> images = new ArrayList<String>();
        images.add(imageUrl);
        params.putStringArrayList("imageUrl", images);
        qzoneShare.shareToQzone(this, params, new CommentShareListener(this));
    }

	/**
	 * Request code 1 is the login started from onClick. On success the pending input is posted,
	 * with the same reply handling; on cancel nothing is sent and replyTo is kept.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 1:
			if (resultCode == RESULT_OK) {
				String userInput = commentInput.getText().toString();
				if (!validateInput(userInput)) {
					break;
				}
				String commentid = "";
				String commentcontent = userInput;
				if (replyTo != null) {
					String fullContent = "回复@" + replyTo.getUname() + ":" + userInput;
					commentcontent = fullContent;
					commentid = replyTo.getComment_id();
					commentid = (commentid == null ? "" : commentid);
					replyTo = null;
				}
				sendComment(docUrl, docName, userInput, commentid, commentcontent);
				commentInput.setText("");
			}
			break;


		}
	}

	/**
	 * Every request made here uses the class simple name as its tag, so this call cancels any that
	 * are still in flight.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(qzoneShare != null) {
			qzoneShare.releaseResource();
			qzoneShare = null;
		}
		FMApplication.getInstance().cancelRequests(CommentActivity.class.getSimpleName());
	}

    /**
     * While the emoji panel is open, back closes both the panel and the input row, resets the
     * toggle icon and keeps the activity open.
     */
    @Override
    public void onBackPressed() {
        if (emojiContainer.getVisibility() == View.VISIBLE) {
        	emojiContainer.setVisibility(View.GONE);
        	inputLayout.setVisibility(View.GONE);
            emojiToggle.setImageResource(R.drawable.ic_keyboard_emo);
        } else {
            super.onBackPressed();
        }
    }

	/**
	 * Opens the program detail screen only when a program id was passed in.
	 */
	@Override
    public void onDataRefresh() {
		if (!TextUtils.isEmpty(programId)) {
			ActivityLauncher.openProgramDetailByType(this, programId,type,recordV);
		}
    }

	/**
	 * The emoji made from character 0x2B05 acts as a delete key and removes one character; any
	 * other emoji is inserted.
	 */
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		if (emojicon.getEmoji().equals(Character.toString((char)0x2B05))) {
			EmojiconsFragment.backspace(commentInput);
		} else {
			EmojiconsFragment.input(commentInput, emojicon);
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(commentInput);
	}

	/**
	 * A long press on that delete emoji clears the whole input.
	 */
	@Override
	public void onEmojiconLongClicked(Emojicon emojicon) {
		if (emojicon.getEmoji().equals(Character.toString((char)0x2B05))) {
			commentInput.setText("");
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
