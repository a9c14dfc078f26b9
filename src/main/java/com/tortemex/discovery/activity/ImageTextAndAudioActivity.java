/*
 * Shows an article that comes with an audio track: a cover image that grows while the list is
 * pulled down, an HTML body in a WebView, an optional author block and a comment list, all stacked
 * as header views of one ListView. onCreate reads the audio, the RecordV and an optional cover URL
 * from the intent, sizes the header views from the screen width and wires the quick-return bottom
 * bar and the share buttons. It then either hooks the shared-element enter transition or binds the
 * article at once, from the intent or fetched by audio id. Binding the article loads comments, and
 * local unsent copies are merged with the server's. The bottom bar, comment input and emoji panel
 * swap visibility, and commentInputVisible records which one is open so the back key can close
 * them in order.
 */
package com.tortemex.discovery.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListenerBuilder;
import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.event.IntValueHolder;
import com.tortemex.discovery.fragment.CommentCallback;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.model.Comments;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.Share;
import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.model.httpModel.Twy;
import com.tortemex.discovery.service.PlayServiceBinder;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.AccountUtils;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.view.HeaderScroller;
import com.tortemex.discovery.view.RoundedImageView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.squareup.picasso.Picasso;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文伴音
 */
public class ImageTextAndAudioActivity extends TouchEventBaseActivity implements View.OnClickListener,
        PlatformActionListener, CommentCallback, FMMediaPlayer.ExtraOnCompleteListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconGridFragment.OnEmojiconLongClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Upper limit for the pulled-down cover, as a multiple of screen width: on a 1080 px wide
     * screen the cover and the HeaderScroller stop growing at 1404 px.
     */
    private final float headerScale = 1.3f; // 大图大小系数。
    private TextView titleText3, descriptionText;

    ListView commentList;
    TextView commentCountText;
    FrameLayout emojiContainer;
    private LinearLayout commentPanel;
    private LinearLayout inputPanel;
    private RelativeLayout bottomBar;
    ImageView emojiToggle;
    private ImageView loadingIcon2;
    private EmojiconEditText commentInput;
    private TextView moreCommentsView;
    private View statusBarBackground,commentFooter;
    private WebView detailWebView;
    private ImageTextAndAudioCommentAdapter commentAdapter;
    ImageView headerPic;
    /**
     * 大图封面。
     */
    ImageView headerImage;
    LinearLayout headerContent;
    private View titleBar,authorView;
    private String authorId;
    Comments comments;
    View headerView;
    HeaderScroller headerScroller;
    int headerHeight;
    /**
     * Alpha shared by the title bar, status bar background and title text, starting at 0 so all
     * three begin fully transparent; updateTitleAlpha changes it only when a new value arrives.
     */
    private int titleAlphaLevel = 0;
    /***图片缓存加载器 */
    private Picasso imageLoader;
    private ImageView likeButton;
    private String imageUrl;
    /***是否直接从Player界面进入 */
    private boolean fromPlayer;
    private SubscribeStateReceiver playerReceiver;
    /**
     * 显示评论，隐藏按钮栏
     */
    private boolean commentInputVisible;
    DemandAudio audio;
    RecordV recordV;
    String title;
    List<Comment> localComments;
    ImageView wechatButton, weiboButton;
    ImageView qqButton;
    private QzoneShare qzoneShare;
    /**
     * 回复的时候传递的参数
     */
    private Comment replyTarget;
    /**
     * 微博和朋友圈分享平台
     */
    private Platform weiboPlatform, momentsPlatform;

    int playbackState;
    ResettableQuickReturnListViewOnScrollListener quickReturnListener;
    /**
     * Bottom bar travel in pixels, read from audio_list_item_height; bindViews pushes the bar down
     * by this amount and the quick-return listener uses it as the footer's minimum translation.
     */
    private int quickReturnHeight;
    boolean hasHeader;

    /**
     * Closes this screen and starts PlayerActivity; onKeyDown calls it for back when neither the
     * emoji panel nor the comment input is open, so back from here always ends on the player.
     */
    final void bindPlayService() {
        finish();
        Intent i = new Intent(this, PlayerActivity.class);
        startActivity(i);
    }

    //分享到微信
    private void getPlayer() {
        // Builds a WeChat share of type 5 with the audio's play URL as music, the article title
        // and the program name; the link gets s=wxf through buildShareUrl2, which gives an empty
        // string if the URL can't be built. ShareResultListener receives the outcome.
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setShareType(5);
        shareParams.setMusicUrl(audio.getPlayUrl());
        shareParams.setTitle(title);
        shareParams.setText(audio.getProgramName());
        shareParams.setImageUrl(audio.getMiniPlayerImage(null));
        String url = buildShareUrl2("wxf");
        shareParams.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        wechat.setPlatformActionListener(new ShareResultListener(this));
        wechat.share(shareParams);
    }

    //分享到朋友圈
    private void getPlayStatus() {
        // Same share as the WeChat one but for Moments, tagged s=wxc and reported to
        // WechatMomentsShareResultListener.
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setShareType(5);
        shareParams.setMusicUrl(audio.getPlayUrl());
        shareParams.setTitle(title);
        shareParams.setText(audio.getProgramName());
        shareParams.setImageUrl(audio.getMiniPlayerImage(null));
        String url = buildShareUrl2("wxc");
        shareParams.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(this, WechatMoments.NAME);
        wechat.setPlatformActionListener(new WechatMomentsShareResultListener(this));
        wechat.share(shareParams);
    }

    /**
     * Creates and attaches the comment adapter on the first call only; later calls just tell the
     * existing adapter its data changed, so the list never gets a second adapter.
     */
    final void getPlayerDuration() {
        if (commentAdapter == null) {
            commentAdapter = new ImageTextAndAudioCommentAdapter(this);
            commentList.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also creates the adapter lazily, then chooses between the empty footer and the comment count
     * header text.
     */
    final void getPlayerPosition() {
        try {
            if (commentAdapter == null) {
                commentAdapter = new ImageTextAndAudioCommentAdapter(this);
                commentList.setAdapter(commentAdapter);
            }
            // Removing first keeps the footer from being added twice when this runs again after an
            // earlier empty result.
            commentList.removeFooterView(commentFooter);
            // Null comments, a zero count, a null list or an empty list all count as no comments:
            // the header shows the plain label and the footer from
            // activity_player_audio_list_footer_view is shown.
            if (comments == null || comments.getCount() == 0 || comments.getComments() == null || comments.getComments().size() == 0) {
                commentCountText.setText("评论");
                commentList.addFooterView(commentFooter);
            } else {
                updateCommentCount();
                commentList.removeFooterView(commentFooter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the comment input: shows both panels, refreshes the share toggles, hides the bottom
     * bar and focuses the field with the keyboard. The hint is the plain comment hint, or the
     * reply format filled with the target's user name when replyTarget is set.
     */
    final void getPlayerPlayList() {
        commentPanel.setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.VISIBLE);
        startProgressUpdates();
        bottomBar.setVisibility(View.GONE);
        commentInputVisible = true;
        if (replyTarget == null) {
            commentInput.setHint(R.string.comment_hint);
        } else {
            commentInput.setHint(getString(R.string.reply_format, replyTarget.getUname()));
        }
        commentInput.requestFocus();
        showKeyboardDelayed(commentInput);
    }

    /**
     * Reverse of getPlayerPlayList: hides the keyboard first, then brings the bottom bar back and
     * hides both panels.
     */
    final void getCurrentAudio() {
        hideKeyboard(commentInput);
        bottomBar.setVisibility(View.VISIBLE);
        commentPanel.setVisibility(View.GONE);
        inputPanel.setVisibility(View.GONE);
        commentInputVisible = false;
    }

    /**
     * Refreshes the sync toggles shown next to the comment input; each button's tag is "1" or "0"
     * depending on the check below, and its background switches between the normal and the
     * not-installed drawable. It runs in onCreate and again each time the input opens, so a login
     * done in between is picked up.
     */
    private void startProgressUpdates() {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        qzoneShare = new QzoneShare(this, tencent.getQQToken());
        // The QQ button counts as available only when the Tencent instance reports ready.
        if (qzoneShare != null && tencent.isReady()) {
            qqButton.setBackgroundResource(R.drawable.btn_login_qq);
            qqButton.setTag("1");
        } else {
            qqButton.setBackgroundResource(R.drawable.btn_login_qq_not_install);
            qqButton.setTag("0");
        }

        weiboPlatform = ShareSDK.getPlatform(FMApplication.getInstance(), SinaWeibo.NAME);
        // The Weibo button counts as available only when the ShareSDK platform exists and holds a
        // valid authorization.
        if (weiboPlatform != null && weiboPlatform.isAuthValid()) {
            weiboButton.setBackgroundResource(R.drawable.btn_login_weibo);
            weiboButton.setTag("1");
        } else {
            weiboButton.setBackgroundResource(R.drawable.btn_login_weibo_not_install);
            weiboButton.setTag("0");
        }

        // The WeChat toggle is set back to "0" on every refresh, unlike the other two.
        wechatButton.setTag("0");
        momentsPlatform = ShareSDK.getPlatform(FMApplication.getInstance(), WechatMoments.NAME);
    }

    /**
     * Shares to Moments through momentsPlatform with this activity as listener, whose callbacks
     * are empty; momentsPlatform is set by startProgressUpdates, which must run first.
     */
    final void updateProgress() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(title);
        sp.setShareType(5);
        sp.setMusicUrl(audio.getPlayUrl());
        sp.setText(audio.getProgramName());
        sp.setImageUrl(audio.getMiniPlayerImage(null));
        momentsPlatform.setPlatformActionListener(this); // 设置分享事件回调
        momentsPlatform.share(sp);   // 执行分享
    }

    /**
     * 把本地保存的评论合并到服务器返回的评论中
     */
    final void mergeComments() {
        // Expects both comments and localComments to be non-null; loadComments fills localComments
        // before it requests the server page.
        List<Comment> remoteComments = comments.getComments();
        // With no server comments, the local list becomes the whole list and its size becomes the
        // count.
        if (remoteComments == null || remoteComments.size() == 0) {
            comments.setCount(localComments.size());
            comments.setComments(localComments);
        } else {
            // An explicit Iterator is used so matched local comments can be removed while looping.
            for (Iterator<Comment> it = localComments.iterator(); it.hasNext(); ) {
                Comment localComment = it.next();
                for (Comment remoteComment : remoteComments) {
                    try {
                        // A local comment counts as already on the server when the server comment
                        // is by the current user, the local text contains the server text, and the
                        // two create times, in seconds, differ by less than 3600. Example: server
                        // time 1000 and local time 4000 differ by 3000, so the local copy is
                        // removed from the list and from CommentDao. If a time isn't numeric, the
                        // exception is swallowed and the local comment is kept.
                        if (remoteComment.getUser_id() != null && remoteComment.getUser_id().equals(UserHelper.getIfengGuid())
                                && localComment.getComment_contents().contains(remoteComment.getComment_contents())
                                && Math.abs(Integer.valueOf(remoteComment.getCreate_time()) - Integer.valueOf(localComment.getCreate_time())) < 3600) {
                            it.remove();
                            CommentDao.deleteComment(localComment);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
            // Local comments that remain go in front of the server comments and raise the count by
            // the same amount.
            if (localComments.size() > 0) {
                comments.setCount(comments.getCount() + localComments.size());
                comments.getComments().addAll(0, localComments);
            }
        }
    }

    /**
     * The count shown is forced to 0 when the comment list is null or empty, even if the server
     * count is higher.
     */
    private void updateCommentCount() {
        int count = 0;
        if (comments != null) {
            count = comments.getCount();
            if (comments.getComments() == null || comments.getComments().size() == 0) {
                count = 0;
            }
        }
        commentCountText.setText(FMApplication.getInstance().getString(R.string.comments_count_format, count));
        try {
            // The "more comments" footer appears only above 8 comments, matching the page size of
            // 8 that loadComments requests: 12 shows it, 8 doesn't.
            commentList.removeFooterView(moreCommentsView);
            if (count > 8) {
                commentList.addFooterView(moreCommentsView);
            } else {
                commentList.removeFooterView(moreCommentsView);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Appends the share source as the query parameter s, keeping the existing query: a URL ending
     * in ?id=1 with source qzone ends in ?id=1&s=qzone.
     */
    private String appendSourceParam(String url, String source) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("s", source);
        return builder.toString();
    }

    /**
     * 打开图文伴音页面
     *
     * @param activity  启动Activity
     * @param twyData   图文数据
     * @param twyAudio  图文音频
     * @param recordV    栏目音频
     */
    public static void open(Activity activity, Twy.DataEntity twyData, DemandAudio twyAudio, RecordV recordV) {
        // Extra keys must match the ones onCreate reads. The start-from-player flag isn't set, so
        // the cover starts at height 0 and the article is bound at once.
        Intent intent = new Intent(activity, ImageTextAndAudioActivity.class);
        intent.putExtra("com.tortemex.fhdt.twydata", twyData);
        intent.putExtra("com.tortemex.fhdt.twyaudio", twyAudio);
        intent.putExtra("com.tortemex.fhdt.KEY_TWY_RECORDV", (Parcelable) recordV);
        activity.startActivity(intent);
    }

    /**
     * 打开图文伴音页面
     *
     * @param activity  启动Activity
     * @param twyData   图文数据
     * @param fromPush  是否来自推送
     * @param twyAudio  图文音频
     * @param recordV    栏目音频
     * @param imageView 大图封面
     * @param imageUrl  封面图片地址
     */
    public static void openWithTransition(Activity activity, Twy.DataEntity twyData, boolean fromPush,
                                          DemandAudio twyAudio, RecordV recordV, ImageView imageView, String imageUrl) {
        // Always marks the start as coming from the player, so onCreate sizes the cover square and
        // waits on the shared-element transition when the device supports it.
        Intent intent = new Intent(activity, ImageTextAndAudioActivity.class);
        intent.putExtra("com.tortemex.fhdt.twydata", twyData);
        intent.putExtra("push", fromPush);
        intent.putExtra("com.tortemex.fhdt.twyaudio", twyAudio);
        intent.putExtra("com.tortemex.fhdt.KEY_TWY_RECORDV", (Parcelable) recordV);
        intent.putExtra("com.tortemex.fhdt.KEY_TWY_IMAGE_URL", imageUrl);
        intent.putExtra("com.tortemex.fhdt.KEY_TWY_START_FROM_PLAYER", true);
        // The transition name must equal the one onCreate sets on headerImage, or the
        // shared-element animation has nothing to match.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                new Pair<View, String>(imageView, "detail:header:image"));
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * These PlatformActionListener callbacks, which receive the Weibo and Moments shares started
     * with this activity as listener, do nothing.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    /**
     * 上报分享统计
     *
     * @param platform 分享的平台
     */
    void reportShare(Platform platform) {
        // Only WeChat and Moments map to a channel code; any other platform reports an empty
        // channel.
        String shareChannel = "";
        if (Wechat.NAME.equals(platform.getName())) {
            shareChannel = "wxf";
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            shareChannel = "wxc";
        }
        Share share = new Share("ra", String.valueOf(audio.getId()), shareChannel);
        StatUploader.sendStatUrl(share.buildSessionUrl());
    }

    /**
     * Reports the play, then posts the comment with a timestamp in whole seconds, e.g. 12345678 ms
     * becomes "12345". The request tag matches the one onDestroy cancels, so a pending post is
     * dropped when the screen closes.
     */
    private void submitComment(final Audio audio, String commentInfo, String refid, String replycontent) {
        reportAudioPlay(audio);
        String commentUrl = audio.getcommentUrl();
        String datatime = String.valueOf(System.currentTimeMillis() / 1000);
        CommentPostListener listener = new CommentPostListener(this, commentUrl, datatime, replycontent, audio, commentInfo);

        CommentPostErrorListener errorListener = new CommentPostErrorListener(this);
        ApiRequests.submitArticleComment(commentUrl, audio.getTitle(), commentInfo, refid, "", listener, errorListener, "ImageTextAndAudioActivity");
    }

    /**
     * Reads locally stored comments for this comment URL first, then asks for page 1 with 8 items;
     * mergeComments later combines the two.
     */
    private void loadComments(final DemandAudio audio) {
        String commentUrl = audio.getcommentUrl();
        localComments = CommentDao.loadComments(commentUrl);

        ApiRequests.requestArticleComments(commentUrl, 1, new CommentsListener(this), new CommentsErrorListener(this),
                "ImageTextAndAudioActivity", audio.getTitle(), "8");
    }
    /**
     * 填充图文数据
     */
    private void bindTwyData(Twy.DataEntity twy) {
        // Fills the header views, then adds three list headers in order: article header, author
        // block, comment count text, and starts loading comments.
        Twy.DataEntity.TwyInfoEntity twyInfo = twy.getTwyInfo();
        String twyDetail = twyInfo.getTwyDetail();
        String twyImageUrl = twyInfo.getTwyImg();
        title = twyInfo.getTwyTitle();
        String type = twy.getIsUser();
        // 从播放器进入且支持转场时，使用传入的封面地址
        if (fromPlayer && AccountUtils.supportsSceneTransition() && !TextUtils.isEmpty(imageUrl)) {
            imageLoader.load(imageUrl).into(headerPic);
        } else {
            imageLoader.load(twyImageUrl).into(headerPic);
        }
        titleText3.setText(title);
        String commonEntry = "      <html>\n" +
                "              <head>\n" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "tw.css" + "\" />" +
                "             <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0\"/>\n" +
                "              </head>\n" +
                "              <body><div id='content'>\n";
        String htmlString = commonEntry + twyDetail;
        detailWebView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "utf-8", null);
        // Passing false makes the header not selectable, so taps on it don't count as list item
        // clicks.
        commentList.addHeaderView(headerView, null, false);

        descriptionText.setText(twyInfo.getTwyDesc());
        RelativeLayout disMain = (RelativeLayout) authorView.findViewById(R.id.dis_main);
        // Only isUser "1" shows the author block with avatar, nickname and intro; any other value
        // hides it but the view is still added as a header.
        if(type.equals("1")){
            Twy.DataEntity.UserInfoEntity messageUser = twy.getUserInfo();
            disMain.setVisibility(View.VISIBLE);
            RoundedImageView iviewHeader = (RoundedImageView) authorView.findViewById(R.id.iview_header);
            iviewHeader.setOnClickListener(this);
            TextView txtNickName = (TextView) authorView.findViewById(R.id.txt_nickname);
            TextView txtIntro = (TextView) authorView.findViewById(R.id.txt_intro);
            String headImgUrl = messageUser.getHeadImgUrl();
            String nickName = messageUser.getNickName();
            String userIntro = messageUser.getUserIntro();
            // Kept for the avatar click, which opens this user's page only when the id is
            // non-empty.
            authorId = messageUser.getUserId();
            imageLoader.load(headImgUrl).into(iviewHeader);
            txtNickName.setText(nickName);
            txtIntro.setText(userIntro);
        }else{
            disMain.setVisibility(View.GONE);
        }
        commentList.addHeaderView(authorView, null, false);
        commentList.addHeaderView(commentCountText, null, false);
        loadComments(audio);
    }

    /**
     * Sends the user ids of the given comments to requestTagInfo as a JSON array of {"guid": id};
     * comments without an id are skipped, e.g. 3 comments with one missing id send 2 objects, and
     * nothing is sent when none have one.
     */
    void uploadCommentUsers(List<Comment> commentList) {
        if (commentList == null || commentList.size() == 0) {
            return;
        }
        CommentUserMatcher listener = new CommentUserMatcher(this, commentList);

        CommentsIgnoreErrorListener errorListener = new CommentsIgnoreErrorListener(this);
        JSONArray array = new JSONArray();
        for (Comment comment : commentList) {
            JSONObject object = new JSONObject();
            try {
                String commentGuid = comment.getUser_id();
                if (!TextUtils.isEmpty(commentGuid)) {
                    object.put("guid", commentGuid);
                    array.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (array.length() > 0) {
            ApiRequests.requestTagInfo(array.toString(), listener, errorListener, "ImageTextAndAudioActivity");
        }
    }

    /**
     * Switches between the on and normal favorite drawables; the click handler doesn't call it, so
     * the icon changes only when some caller does.
     */
    void setLikeIcon(boolean like) {
        if (like) {
            likeButton.setImageResource(R.drawable.player_ic_favorite_on);
        } else {
            likeButton.setImageResource(R.drawable.player_ic_favorite_normal);
        }
    }

    /**
     * Returns early on an unchanged value to avoid redundant drawable changes. Above 30 the
     * refresh and back buttons switch to the variants meant for a visible bar, at 30 or below to
     * the ones over the cover; the same alpha is then applied to bar, status bar background and
     * title text.
     */
    void updateTitleAlpha(int alpha) {
        if (titleAlphaLevel == alpha) {
            return;
        }
        titleAlphaLevel = alpha;
        if (alpha > 30) {
            refreshButton.setImageResource(R.drawable.ic_refresh_selector);
            closeButton.setImageResource(R.drawable.top_btn_back_selector);
        } else {
            refreshButton.setImageResource(R.drawable.btn_lay_reload_selector);
            closeButton.setImageResource(R.drawable.ic_back_selector);
        }
        titleBar.getBackground().setAlpha(titleAlphaLevel);
        statusBarBackground.getBackground().setAlpha(titleAlphaLevel);
        if (titleText != null) {
            titleText.setTextColor(Color.argb(titleAlphaLevel, 255, 255, 255));
        }
    }

    /**
     * An empty id sends no request; errors go to a listener that does nothing.
     */
    private void loadTwyById(String twyId) {
        if (!TextUtils.isEmpty(twyId)) {
            TwyDetailListener listener = new TwyDetailListener(this);
            NoOpErrorListener errorListener = new NoOpErrorListener(this);
            ApiRequests.getTwy(listener, errorListener, "ImageTextAndAudioActivity", twyId);
        }
    }

    /**
     * Binds data only when the body is non-empty, parses to a Twy, its code is numeric text that
     * counts as success, and data is present.
     */
    final void parseTwyResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            Twy responseTwy = gson.fromJson(response, Twy.class);
            if (responseTwy != null) {
                if (ApiRequests.isSuccessCode(Integer.valueOf(responseTwy.getCode()))) {
                    Twy.DataEntity twyData = responseTwy.getData();
                    if (twyData != null) {
                        bindTwyData(twyData);
                    }
                }
            }
        }
    }

    /**
     * Shows a toast and returns false for null or empty text; whitespace-only text passes.
     */
    private boolean checkCommentNotEmpty(String info) {
        if (TextUtils.isEmpty(info)) {
            showToast(R.string.comment_not_empty);
            return false;
        }
        return true;
    }

    /**
     * Any exception while building, such as a null share URL, gives an empty string instead of
     * throwing.
     */
    private String buildShareUrl2(String shareChannel) {

        String shareUrl = "";
        try {
            String originUrl = audio.builderShareUrl();
            Uri uri = Uri.parse(originUrl);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("s", shareChannel);
            shareUrl = builder.toString();
        }catch(Exception e){}
        return shareUrl;
    }
    /**
     * Requires weiboPlatform from startProgressUpdates; the text joins the user's words, a fixed
     * recommendation with the title, the link and the program name.
     */
    final void shareToWeibo(String shareContent) {
        String shareUrl = buildShareUrl("weibo");
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(shareUrl);
        sp.setText(shareContent + "\n我正在听\"" + title + "\"，内容很精彩，小伙伴们一起来听听吧！" + shareUrl + " (@示例广播 " + audio.getProgramName() + ")");
        sp.setSiteUrl(shareUrl);
        sp.setUrl(shareUrl);
        weiboPlatform.setPlatformActionListener(this); // 设置分享事件回调
        weiboPlatform.share(sp);   // 执行分享
    }

    @Override
    public void onCommentSelected(Comment comment) {
        if (!UserHelper.isLoggedIn()) {
            // 打开登录界面。
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, 1);
            return;
        }
        replyTarget = comment;
        getPlayerPlayList();
    }

    /**
     * Binds article data passed in the intent, or fetches it by audio id when none was passed;
     * audio must be non-null.
     */
    final void registerReceivers() {
        // 没有传入图文数据时，按音频ID加载。
        Twy.DataEntity twyData = getIntent().getParcelableExtra("com.tortemex.fhdt.twydata");
        if (twyData != null) {
            bindTwyData(twyData);
        } else {
            loadTwyById("" + audio.getId());
        }
    }

    /**
     * Starts the bottom bar pushed down by its full height and tells the quick-return listener the
     * footer is hidden, so its state matches the view before scrolling begins.
     */
    final void bindViews() {
        bottomBar.setTranslationY(quickReturnHeight);

        quickReturnListener.markFootersHidden();
    }

    @Override
    void onPlayServiceBound(PlayServiceBinder serviceBinder) {
        super.onPlayServiceBound(serviceBinder);
        if (playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.registerExtraOnCompleteListener(this);
            }
        }
    }

    @Override
    void onPlayerStatusChanged(int status) {
        super.onPlayerStatusChanged(status);
        if (status == 2) {
            Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.icon_loading);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
            loadingIcon2.startAnimation(loadingAnimation);
            loadingIcon2.setImageResource(R.drawable.btn_play_selector);
        } else {
            loadingIcon2.clearAnimation();
            if (status == 3) {
                loadingIcon2.setImageResource(R.drawable.btn_pause_selector);
            } else {
                loadingIcon2.setImageResource(R.drawable.btn_play_selector);
            }
        }
    }

    @Override
    protected void onScrollProgress(float progress) {
        if (headerView.getTop() == 0 && headerScroller.getOffset() < screenWidth * headerScale) {
            headerScroller.scrollBy((int) (-progress));
            headerPic.getLayoutParams().height += -progress;
            headerPic.getLayoutParams().width += -progress;
            if (headerPic.getLayoutParams().height > screenWidth * headerScale) {
                headerPic.getLayoutParams().height = (int) (screenWidth * headerScale);
                headerPic.getLayoutParams().width = (int) (screenWidth * headerScale);
            }
            headerPic.requestLayout();
        }
    }

    /**
     * The shrink animates from the current offset back to screenWidth over 200 ms, and
     * HeaderBindRunnable is posted at 300 ms so it runs after the animation has finished.
     */
    @Override
    protected void onTouchUp() {
        // 松手后把放大的头图恢复到原大小
        if (headerScroller.getOffset() > screenWidth) {
            ValueAnimator va = ValueAnimator.ofFloat(headerScroller.getOffset(), screenWidth);
            va.addUpdateListener(new HeaderHeightAnimatorListener(this));
            va.setDuration(200).start();
            commentList.postDelayed(new HeaderBindRunnable(this), 300);
        }
    }

    /**
     * Overridden to do nothing, so no status bar style is applied here.
     */
    @Override
    protected void applyStatusBarStyle(boolean darkStyle) {
    }

    @Override
    public void onDataRefresh() {
    }

    /**
     * Needs qzoneShare from startProgressUpdates; the link carries s=qzone, the summary repeats
     * the recommendation text, and a single image, the mini-player cover, is sent.
     */
    public void shareToQzone(String content) {
        String shareUrl = appendSourceParam(audio.builderShareUrl(), "qzone");
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content);
        params.putString("targetUrl", shareUrl);
        params.putString("summary", "我正在听\"" + audio.getTitle() + "\"，内容很精彩，小伙伴们一起来听听吧！" + shareUrl + "(@示例广播 " + audio.getProgramName() + ')');
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(audio.getMiniPlayerImage(null));
        params.putStringArrayList("imageUrl", imageUrls);
        qzoneShare.shareToQzone(this, params, new QqShareListener(this));
    }

    /**
     * Request code 1 comes only from the login gates in onCommentSelected and the bottom bar; on
     * RESULT_OK the comment input opens. The application flag is cleared for any result, and super
     * isn't called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FMApplication.backgroundReportDone = false;
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                getPlayerPlayList();
            }
        }
    }

    /**
     * Completion callback from the media player, registered in onPlayServiceBound; it does
     * nothing.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the emoji panel first, and sends nothing when the text is empty.
            case R.id.send:
                if (audio != null) {
                    emojiContainer.setVisibility(View.GONE);
                    emojiToggle.setImageResource(R.drawable.emoji_btn);
                    // 传递回复的信息
                    String commentInfo = commentInput.getText().toString();
                    if (checkCommentNotEmpty(commentInfo)) {
                        String replycontent = "";
                        String refid = "";
                        if (replyTarget != null) {
                            Comment replyComment = replyTarget;
                            CommentFMUser fmUser = replyComment.getFmUser();
                            // The reply name is the target's nickname when it has an FM user with
                            // a non-empty nickname, else its uname: nickname Ann and text hi give
                            // "回复@Ann:hi".
                            String uname = fmUser == null ? replyComment.getUname() :
                                    TextUtils.isEmpty(fmUser.getNickName()) ?
                                            replyComment.getUname() : fmUser.getNickName();
                            replycontent = "回复@" + uname + ":" + commentInfo;
                            refid = replyComment.getComment_id();
                            if (refid == null) {
                                refid = "";
                            }
                            // 置空，代表不是回复该用户。
                            replyTarget = null;
                        } else {
                            replycontent = commentInfo;
                        }
                        // Records a listen with type "4" before the comment is posted.
                        if (audio != null) {
                            ApiRequests.sendListenRecord(audio.getId() + "",
                                    audio.getProgramId() + "", "4", "ImageTextAndAudioActivity");
                        }
                        // Sends both the raw text and the reply form; a plain comment sends the
                        // same text twice with an empty refid.
                        submitComment(audio, commentInfo, refid, replycontent);
                        commentInput.setText("");
                    }
                }
                break;
            // With the panel open, closes it and brings back the keyboard; otherwise hides the
            // keyboard and runs EmojiShowRunnable 500 ms later so the keyboard has started closing
            // first.
            case R.id.iv_player_toggle:
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                    emojiToggle.setImageResource(R.drawable.emoji_btn);
                    showKeyboardDelayed(commentInput);
                } else {
                    hideKeyboard(commentInput);
                    // 延迟500毫秒执行。
                    emojiToggle.postDelayed(new EmojiShowRunnable(this), 500);
                }
                break;
            case R.id.wechat_share:
                StatReporter.reportEvent("NP_tuwen_share", "微信");
                getPlayer();
                break;
            case R.id.wechat_share2:
                StatReporter.reportEvent("NP_tuwen_share", "朋友圈");
                getPlayStatus();
                break;
            // Weibo sharing here goes through ActivityLauncher with the s=sinawb link and target
            // 3, not through shareToWeibo.
            case R.id.weibo_share: {
                StatReporter.reportEvent("NP_tuwen_share", "新浪微博");
                Uri.Builder sinaBuilder = Uri.parse(audio.builderShareUrl()).buildUpon();
                sinaBuilder.appendQueryParameter("s", "sinawb");
                String sinaUrl = sinaBuilder.toString();
                ActivityLauncher.shareContent(this, 3, "我正在听“" + title + "”内容很精彩，小伙伴们一起来听吧！（@示例广播 " + audio.getProgramName() + "）",
                        sinaUrl, "share_audio", audio.getMiniPlayerImage(null),
                        "ra", String.valueOf(audio.getId()), audio.getPlayUrl());
                break;
            }
            // Same login gate as onCommentSelected; after login, onActivityResult opens the input.
            case R.id.command_bar:
                if (!UserHelper.isLoggedIn()) {
                    // 打开登录界面。
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                    return;
                }
                this.getPlayerPlayList();
                break;
            // Status 0 either asks for confirmation when isMobilePlayTipNeeded says so for the
            // current play-list audio, or plays recordV directly; status 2 pauses and status 3
            // resumes. Nothing happens before the service and its player exist.
            case R.id.info_bar:
                if (playService != null) {
                    FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
                    if (mediaPlayer != null) {
                        if (mediaPlayer.getPlayStatus() == 0) {
                            if (isMobilePlayTipNeeded(mediaPlayer.getPlayList().getPlayAudio().getId())) {
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.detection_net)
                                        .setMessage(R.string.net_phone_play_tip_play)
                                        .setNegativeButton(R.string.dialog_button_cancel, new PlayOptionCancelListener(this))
                                        .setPositiveButton("继续播放", new PlayOptionConfirmListener(this))
                                        .create().show();
                                StatReporter.onEvent("Pop_play");
                            } else {
                                playService.play(recordV);
                            }
                        } else if (mediaPlayer.getPlayStatus() == 2) {
                            mediaPlayer.pause();
                        } else if (mediaPlayer.getPlayStatus() == 3) {
                            mediaPlayer.play();
                        }
                    }
                }
                break;
            // Toggles the favorite for the current user and audio; only adding a favorite is
            // reported as an event.
            case R.id.like_icon:
                if (FavoriteManager.isDemandFavorited(UserHelper.getUserId(), audio.getId())) {
                    FavoriteManager.removeDemandFavorite(audio.getId());
                } else {
                    FavoriteManager.favoriteDemandAudio(audio);
                    StatReporter.onEvent("NP_tuwen_like");
                }
                break;
            case R.id.iview_header:
                // 用户的头像点击事件
                if (!TextUtils.isEmpty(authorId)) {
                    StatReporter.onEvent("P_Presenter");
                    ActivityLauncher.openOtherPersonalPage(this,authorId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent so the cover can sit under it;
        // below KitKat the status bar background view is hidden further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_imagetext_audio);
        ShareSDK.initSDK(this);
        Intent intent = getIntent();
        audio = intent.getParcelableExtra("com.tortemex.fhdt.twyaudio");
        recordV= intent.getParcelableExtra("com.tortemex.fhdt.KEY_TWY_RECORDV");
        imageUrl = intent.getStringExtra("com.tortemex.fhdt.KEY_TWY_IMAGE_URL");
        StatReporter.onEvent("AudioArticle_PV");

        fromPlayer = intent.getBooleanExtra("com.tortemex.fhdt.KEY_TWY_START_FROM_PLAYER", false);
        quickReturnHeight = getResources().getDimensionPixelSize(R.dimen.audio_list_item_height);
        likeButton = (ImageView) findViewById(R.id.like_icon);
        headerImage = (ImageView) findViewById(R.id.header_image);
        // 大图的宽高由宽来决定。
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        llp.width = screenWidth;
        // The cover overlay is square only when entering from the player with transition support;
        // otherwise its height is 0, leaving it invisible.
        if (fromPlayer && AccountUtils.supportsSceneTransition()) {
            llp.height = screenWidth;
            ViewCompat.setTransitionName(headerImage, "detail:header:image");
        } else {
            llp.height = 0;
        }
        likeButton.setOnClickListener(this);
        emojiContainer = (FrameLayout) findViewById(R.id.emoji_container);
        commentPanel = (LinearLayout) findViewById(R.id.control_panel);
        bottomBar = (RelativeLayout) findViewById(R.id.command_bar);
        bottomBar.setOnClickListener(this);
        emojiToggle = (ImageView) findViewById(R.id.iv_player_toggle);
        emojiToggle.setOnClickListener(this);
        // 获取评论人数的头。
        commentCountText = (TextView) getLayoutInflater().inflate(R.layout.player_comments_header_text,
                commentList, false);

        Button sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        commentInput = (EmojiconEditText) findViewById(R.id.message);
        inputPanel = (LinearLayout) findViewById(R.id.input);
        wechatButton = (ImageView) findViewById(R.id.wechat_sync);
        weiboButton = (ImageView) findViewById(R.id.weibo_sync);
        qqButton = (ImageView) findViewById(R.id.qq_share);
        commentList = (ListView) findViewById(R.id.list_comments);
        View view = LayoutInflater.from(this).inflate(R.layout.head_twy_audio, null);
        headerView = view;
        authorView = LayoutInflater.from(this).inflate(R.layout.dis_mess_header, null);
        headerContent = (LinearLayout) view.findViewById(R.id.header_content);
        TextView placeView2 = (TextView) view.findViewById(R.id.place_view2);

        ImageView wechatShare = (ImageView)authorView.findViewById(R.id.wechat_share);
        ImageView wechatShare2 = (ImageView)authorView.findViewById(R.id.wechat_share2);
        ImageView weiboShare = (ImageView)authorView.findViewById(R.id.weibo_share);
        View shareLayout = authorView.findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        loadingIcon2 = (ImageView) findViewById(R.id.info_bar);
        // This local screenWidth from DeviceUtils sizes the header views below, while the cover
        // overlay above and onScrollProgress use the inherited screenWidth field.
        int screenWidth = DeviceUtils.getScreenWidth(this);
        int screenHeight = DeviceUtils.getScreenHeight(this);
        headerHeight = (int) getResources().getDimension(R.dimen.header_height);
        titleText3 = (TextView) view.findViewById(R.id.title);
        descriptionText = (TextView) view.findViewById(R.id.description_text);
        headerPic = (ImageView) findViewById(R.id.header_pic);
        detailWebView = (WebView) view.findViewById(R.id.detail);

        imageLoader = Picasso.with(this);
        statusBarBackground = findViewById(R.id.status_bar_background);
        statusBarBackground.getBackground().setAlpha(titleAlphaLevel);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarBackground.setVisibility(View.GONE);
        }
        this.hideContainer();
        closeButton = (ImageView) findViewById(R.id.ic_close);
        closeButton.setOnClickListener(new ActionClickListener(this));
        titleText = (TextView) findViewById(R.id.title_text);
        refreshButton = (ImageView) findViewById(R.id.ic_refresh);
        refreshButton.setOnClickListener(new ShareAudioClickListener(this));
        titleBar = findViewById(R.id.title_bar);

        // A white bar with alpha 0 stays invisible until scrolling raises the alpha through
        // updateTitleAlpha.
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.getBackground().setAlpha(titleAlphaLevel);
        titleText.setTextColor(Color.argb(titleAlphaLevel, 255, 255, 255));
        // 指定头部各视图的宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeView2.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        RelativeLayout.LayoutParams detailContainerParams = (RelativeLayout.LayoutParams) headerPic.getLayoutParams();
        detailContainerParams.width = screenWidth;
        detailContainerParams.height = screenWidth;
        RelativeLayout.LayoutParams twyContainerParams2 = (RelativeLayout.LayoutParams) headerContent.getLayoutParams();
        twyContainerParams2.width = screenWidth;
        twyContainerParams2.height = screenHeight - screenWidth;
        // The scroller works between screenWidth and 1.3 times that, and starts at screenWidth,
        // matching the unpulled cover.
        headerScroller = new HeaderScroller(placeView2, (int) (screenWidth * headerScale), screenWidth);
        headerScroller.setOffset(screenWidth);

        // 使点击事件生效。
        detailWebView.setOnClickListener(this);
        weiboShare.setOnClickListener(this);
        wechatShare.setOnClickListener(this);
        wechatShare2.setOnClickListener(this);
        loadingIcon2.setOnClickListener(this);
        LayoutInflater inflater = getLayoutInflater();
        commentFooter = inflater.inflate(R.layout.activity_player_audio_list_footer_view, commentList, false);
        commentFooter.setOnClickListener(new LoginOrActionClickListener(this));
        moreCommentsView = (TextView) inflater.inflate(R.layout.audio_list_more_comments_footer_view, commentList, false);
        moreCommentsView.setOnClickListener(new CommentShareClickListener(this));
        // The empty footer is shown from the start; getPlayerPosition removes it once comments
        // arrive.
        commentList.addFooterView(commentFooter);
        hideMiniPlayer();

        HeaderScrollListener listener = new HeaderScrollListener(this);
        // Only the bottom bar takes part in quick return: it slides by up to quickReturnHeight and
        // snaps fully in or out; HeaderScrollListener gets the same scroll events.
        quickReturnListener = new ResettableQuickReturnListViewOnScrollListenerBuilder(QuickReturnViewType.TWITTER)
                .header(null).minHeaderTranslation(0).footer(bottomBar).minFooterTranslation(this.quickReturnHeight).isSnappable(true).build();
        bindViews();
        quickReturnListener.registerExtraOnScrollListener(listener);
        commentList.setOnScrollListener(quickReturnListener);
        startProgressUpdates();
        wechatButton.setOnClickListener(new ToggleFirstClickListener(this));
        weiboButton.setOnClickListener(new ToggleSecondClickListener(this));
        qqButton.setOnClickListener(new QqButtonClickListener(this));
        // 设置表情包界面
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emoji_container, EmojiconsFragment.newInstance(false))
                .commit();
        // Sets the like icon from the stored favorite state for the current user.
        setLikeIcon(FavoriteManager.isDemandFavorited(UserHelper.getUserId(), audio.getId()));

        // Registered here and unregistered in onDestroy, as is the EventBus subscription.
        playerReceiver = new SubscribeStateReceiver(this);
        IntentFilter filter = new IntentFilter("discovery_action_player_fav_command");
        registerReceiver(playerReceiver, filter);
        EventBus.getDefault().register(this);
        // getActivePlayList is reached only when the first two checks pass; when a transition
        // exists, only the cover URL is loaded here and registerReceivers isn't called.
        if (fromPlayer && AccountUtils.supportsSceneTransition() && getActivePlayList()) {
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(this).load(imageUrl).into(headerImage);
            }
        } else {
            registerReceivers();
        }
    }

    /**
     * Adds EnterTransitionListener to the shared-element enter transition and returns true, or
     * returns false when the window has none.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean getActivePlayList() {
        Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new EnterTransitionListener(this));
            return true;
        }
        return false;
    }

    /**
     * Undoes onCreate and onPlayServiceBound: EventBus, receiver and completion listener; stops
     * the loading animation, freezes the footer, cancels requests carrying this screen's tag and
     * releases the Qzone share.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(playerReceiver);
        if (playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.unRegisterExtraOnCompleteListener();
            }
        }

        if (loadingIcon2 != null) {
            loadingIcon2.clearAnimation();
        }
        super.onDestroy();
        quickReturnListener.footersMovable = false;
        FMApplication.getInstance().cancelRequests("ImageTextAndAudioActivity");
        if (qzoneShare != null) {
            qzoneShare.releaseResource();
            qzoneShare = null;
        }
    }

    /**
     * Paired with onResume so the analytics library can time this screen's visits.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hideContainer also runs on resume, not only in onCreate.
        this.hideContainer();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The delete glyph in the emoji grid acts as backspace; any other emoji is inserted at the
        // cursor.
        if (emojicon.getEmoji().equals(Character.toString((char) 0x2b05))) { // emoji for del
            EmojiconsFragment.backspace(commentInput);
        } else {
            EmojiconsFragment.input(commentInput, emojicon);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentInput);
    }

    @Override
    public void onEmojiconLongClicked(Emojicon emoji) {
        // A long press on the delete glyph clears the whole input.
        if (emoji.getEmoji().equals(Character.toString((char) 0x2b05))) { // emoji for del
            commentInput.setText("");
        }
    }

    /**
     * EventBus delivers this on the main thread by method name; an event whose value equals this
     * audio's id reloads the comments.
     */
    public void onEventMainThread(IntValueHolder v) {
        if (audio != null) {
            if (audio.getId() == v.value) {
                loadComments(audio);
            }
        }
    }

    /**
     * Back closes the emoji panel first, then the comment input, and otherwise leaves for the
     * player, so it is always consumed here; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emojiContainer.getVisibility() == View.VISIBLE) {
                emojiContainer.setVisibility(View.GONE);
                emojiToggle.setImageResource(R.drawable.emoji_btn);
                return true;
            }
            if (commentInputVisible) {
                // 关闭评论界面。
                getCurrentAudio();
                return true;
            } else {
                bindPlayService();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
