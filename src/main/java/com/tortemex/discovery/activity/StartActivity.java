/*
 * Drives the launch through one StartActivityHandler: the splash timeout and each step of the SNS
 * login arrive as numbered messages that lead back into the package-visible methods here.
 * retryLoad is the single entry point, called from onCreate and from the retry button. It branches
 * on the static flags and the stored version name into a guide, the splash or goToMain. A Weibo or
 * WeChat login is a chain: each passport post's callback posts the next message, ending in
 * getSidLogin. goToMain clears pending messages before leaving, so a queued splash timeout cannot
 * trigger a second exit.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.squareup.picasso.Picasso;
import com.tencent.tauth.Tencent;
import com.tortemex.discovery.R;
import com.tortemex.discovery.ad.AdHelper;
import com.tortemex.discovery.ad.Model.AdModel;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.Twy;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PostListener;
import com.tortemex.discovery.toolbox.PostTask;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.StartPageFiles;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.ipush.client.PushManager;
import com.xiaomi.ad.SplashAd;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 启动页: the launcher. It starts the push client, then shows the splash (the cached start-page ad
 * from the ad server, else the downloaded start image, else the partner splash), or on a first run
 * or a new version the guide pages, whose last page offers a login. Then it opens the home screen,
 * or the screen a push or notification asked for.
 */
public class StartActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * True once the splash was shown in this process. FMApplication clears it on start.
     */
    public static boolean splashShown;

    /**
     * True once the start has led into the app. ActivityLauncher.exitApp clears it, so a launch
     * while the app runs goes straight on.
     */
    public static boolean startFinished;

    /**
     * True once a low-storage dialog was shown; BaseActivity.checkStorage shows at most one.
     */
    public static boolean storageDialogShown;

    /**
     * How long a splash without an ad stays, and how long an ad image may take to load.
     */
    private static final int SPLASH_MILLIS = 2000;

    /**
     * The splash timeout and the login steps all pass through this handler, so
     * removeCallbacksAndMessages(null) cancels whatever is still pending.
     */
    final StartActivityHandler handler = new StartActivityHandler(this);
    /**
     * Created in onCreate; the QQ button calls login on it.
     */
    Tencent tencent;
    String openId;
    String accessToken;
    String expiresIn;
    /**
     * Set in onDestroy and read through isPageDestroyed, for callbacks that may arrive after the
     * page is gone.
     */
    private boolean pageDestroyed;
    private ImageView adImage;
    private View errorLayout;
    private TextView errorText;
    /**
     * Kept in a field because Picasso holds a Target only weakly; a local variable could be
     * collected before the bitmap arrives, and then the ad would never show.
     */
    private AdBitmapLoadCallback adTarget;

    /**
     * The first-run guide page: guide image number position.
     */
    public static class ImageFragment extends Fragment {

        /**
         * Indexed by the position argument, so newInstance must get 0 to 3; a larger value throws
         * ArrayIndexOutOfBoundsException in onCreateView.
         */
        private static final int[] GUIDES = {R.drawable.guide0, R.drawable.guide1, R.drawable.guide2,
                R.drawable.guide3};

        /**
         * The position goes into the arguments bundle rather than a field, so it survives the
         * FragmentManager recreating the fragment.
         */
        public static Fragment newInstance(int position) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.picture_adapter, container, false);
            ((ImageView) view.findViewById(R.id.picture)).setImageResource(GUIDES[getArguments().getInt("position")]);
            return view;
        }
    }

    /**
     * The last guide page: Weibo, WeChat and QQ login, or listen without logging in.
     */
    public static class LastImageFragment extends Fragment {

        public static Fragment newInstance() {
            return new LastImageFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.login_picture_adapter, container, false);
            // The host is cast to StartActivity, so this fragment works only inside it; the
            // activity's onClick handles all four buttons.
            StartActivity activity = (StartActivity) getActivity();
            view.findViewById(R.id.weibo_login).setOnClickListener(activity);
            view.findViewById(R.id.weixin_login).setOnClickListener(activity);
            view.findViewById(R.id.qq_login).setOnClickListener(activity);
            view.findViewById(R.id.just_listen).setOnClickListener(activity);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        rootContainer.setVisibility(View.GONE);
        PushManager.start(getApplicationContext());
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        ShareSDK.initSDK(this);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        errorLayout = findViewById(R.id.error_layout);
        errorText = (TextView) findViewById(R.id.errorMsg);
        findViewById(R.id.error_view_refresh_btn).setOnClickListener(new RetryClickListener(this));
        // Runs after the error views are looked up because it may show them at once.
        retryLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideContainer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A QQ login returns through onActivityResult, so the result has to be forwarded to the
        // Tencent SDK here for a listener to hear of it.
        Tencent.onActivityResultData(requestCode, resultCode, data, new StartQqLoginListener(this));
    }

    @Override
    protected void onDestroy() {
        // The flag is set before messages are dropped, and both happen before super.onDestroy, so
        // a late callback already sees the page as gone.
        pageDestroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    boolean isPageDestroyed() {
        return pageDestroyed;
    }

    /**
     * Without a network the retry view shows; otherwise the start goes on. The retry button calls
     * this again.
     */
    void retryLoad() {
        // Network type 0 is treated as having no connection, which shows the retry view.
        if (DeviceUtils.getNetworkType() == 0) {
            errorText.setText(R.string.no_network_error_label);
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        errorLayout.setVisibility(View.GONE);
        // For a logged-in user the listener list is requested on every attempt, even when the
        // start then goes straight to goToMain.
        if (UserHelper.isLoggedIn()) {
            ApiRequests.requestListenerList(new FriendsResponseListener(this), new FriendsErrorListener(this),
                    "StartActivity", UserHelper.getUserId());
        }
        if (startFinished) {
            goToMain();
            return;
        }
        // The stored version is written only in finishLogin. An empty value with the interest
        // guide never done means a first run and shows the full guide. A stored version that
        // differs from the current one, e.g. 2.0 stored while 2.1 runs, shows only the last page.
        // A matching version shows the splash.
        String lastVersion = PrefsManager.getInstance().getString("currentversioncode");
        if (TextUtils.isEmpty(lastVersion) && !PrefsManager.getInstance().getBooleanOrFalse("isexcuteinterst")) {
            showGuide(R.id.viewstub_guide, false);
        } else if (!DeviceUtils.getAppVersionName().equals(lastVersion)) {
            showGuide(R.id.viewstub_newguide, true);
        } else {
            showSplash();
        }
    }

    /**
     * The five guide pages of a first run, or only the last one after an update.
     */
    private void showGuide(int stubId, boolean lastOnly) {
        // A ViewStub inflates once and then leaves the hierarchy, so this may run at most once for
        // each stub id.
        View guide = ((ViewStub) findViewById(stubId)).inflate();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        if (lastOnly) {
            pager.setAdapter(new LastImagePagerAdapter(this, getSupportFragmentManager()));
        } else {
            pager.setAdapter(new StartImagePagerAdapter(this, getSupportFragmentManager()));
        }
        StatReporter.onEvent("Guide_PV");
    }

    /**
     * Message 11 leaves the splash: right after the ad's show time, or after SPLASH_MILLIS when
     * there is no ad or its image does not load.
     */
    private void showSplash() {
        if (splashShown) {
            goToMain();
            return;
        }
        splashShown = true;
        // The timeout is queued before any ad is examined, so if the ad or start image fails to
        // load, the splash still ends after SPLASH_MILLIS.
        handler.sendEmptyMessageDelayed(11, SPLASH_MILLIS);
        AdModel adModel = AdHelper.getCurrentAdModel(this);
        File startPage = new File(StartPageFiles.getStartPagePath());
        // The cached ad is used only when its local path is set and the file is on disk; the start
        // image likewise needs both a stored URL and its file.
        if (adModel != null && !TextUtils.isEmpty(adModel.getLocalPath()) && new File(adModel.getLocalPath()).exists()) {
            adTarget = new AdBitmapLoadCallback(this, adModel);
            Picasso.with(this).load(new File(adModel.getLocalPath())).into(adTarget);
        } else if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("last_start_ad_url")) && startPage.exists()) {
            adImage.setVisibility(View.VISIBLE);
            Picasso.with(this).load(startPage).into(adImage);
        } else if (PrefsManager.getInstance().getBooleanOrFalse("isopenXiaoMi")) {
            // The SDK splash shows its own content, so the pending timeout is dropped and nothing
            // here ends the splash on a timer.
            handler.removeCallbacksAndMessages(null);
            new SplashAd(this, (ViewGroup) findViewById(R.id.start_root), new AdEventListener(this)).requestAd("10014430");
        }
    }

    /**
     * Shows the loaded ad; its fade-in end reports the view and schedules the end of the splash.
     */
    void loadAdImage(Bitmap bitmap, AdModel adModel) {
        adImage.setImageBitmap(bitmap);
        adImage.setVisibility(View.VISIBLE);
        // A click handler is attached only when the model allows clicks; otherwise tapping the ad
        // does nothing.
        if (adModel.canClick()) {
            adImage.setOnClickListener(new AdClickListener(this, adModel));
        }
        StatReporter.onEvent("Ad_show");
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setAnimationListener(new AdAnimationListener(this, adModel));
        adImage.startAnimation(animation);
    }

    /**
     * After the guide or a login: the interest guide until it was done once, else the home screen.
     */
    void finishLogin() {
        // A non-null viewpager means a guide was inflated in this launch, so the interest guide
        // follows only a guide, never the splash, and only while isexcuteinterst is unset.
        if (findViewById(R.id.viewpager) != null && !PrefsManager.getInstance().getBooleanOrFalse("isexcuteinterst")) {
            handler.removeCallbacksAndMessages(null);
            // This branch leaves currentversioncode unwritten, so the version check in retryLoad
            // still does not match on the next launch.
            startFinished = true;
            ActivityLauncher.openInterestGuide(this);
            finish();
            return;
        }
        // Recording the current version here is what lets the next launch skip the guide and show
        // the splash.
        PrefsManager.getInstance().putString("currentversioncode", DeviceUtils.getAppVersionName());
        goToMain();
    }

    /**
     * Opens what the launch asked for: the downloads of an auto-download notification, the audio,
     * station or image-text of a push, else the home screen.
     */
    void goToMain() {
        // Pending messages are cleared first, so a splash timeout or a late login step cannot run
        // goToMain again after this call.
        handler.removeCallbacksAndMessages(null);
        startFinished = true;
        Intent intent = getIntent();
        // The push extra only tags the launch for tracking and gates reading the message bundle; a
        // direct launch never reads push content.
        boolean push = intent != null && intent.hasExtra("push");
        trackPageEvent(push ? "push" : "direct");
        Bundle message = push ? intent.getBundleExtra("message") : null;
        // The download extra takes precedence, then a pushed audio resource, then a pushed
        // station, and only then the home screen.
        if (intent != null && intent.hasExtra("download")) {
            ActivityLauncher.openDownload(this);
        } else if (message != null && message.getParcelable("resource") != null) {
            DemandAudio audio = message.getParcelable("resource");
            Twy.DataEntity twy = message.getParcelable("RESOURCE_TWY");
            RecordV recordV = pushRecord(String.valueOf(audio.getProgramId()));
            // An audio push that also carries image-text data opens the combined page; otherwise
            // the audio plays as a one-item list and the player opens.
            if (twy != null) {
                ImageTextAndAudioActivity.open(this, twy, audio, recordV);
            } else {
                play(1, audio, recordV);
                Intent player = new Intent(this, PlayerActivity.class);
                player.putExtra("push", true);
                startActivity(player);
            }
        } else if (message != null && message.getParcelable("tv") != null) {
            LiveAudio live = message.getParcelable("tv");
            // A live push plays as type 2, and the station id serves both as the record's vid3 and
            // as the player's key_tvid.
            play(2, live, pushRecord(String.valueOf(live.getId())));
            Intent player = new Intent(this, LiveAudioPlayActivity.class);
            player.putExtra("key_tvid", String.valueOf(live.getId()));
            player.putExtra("push", true);
            startActivity(player);
        } else {
            ActivityLauncher.openMain(this);
        }
        // Finishing here takes the launcher off the back stack whichever screen was opened.
        finish();
    }

    /**
     * Builds the tracking record for content opened from a push; only vid3 varies, carrying the
     * program or station id.
     */
    private static RecordV pushRecord(String id) {
        RecordV recordV = new RecordV();
        recordV.setType("other");
        recordV.setTag("t1");
        recordV.setVid1("other");
        recordV.setVid2("push");
        recordV.setVid3(id);
        return recordV;
    }

    /**
     * Wraps one audio in a PlayList that starts at index 0; goToMain passes 1 for on-demand audio
     * and 2 for live.
     */
    private static void play(int playType, Audio audio, RecordV recordV) {
        ArrayList<Audio> audios = new ArrayList<Audio>();
        audios.add(audio);
        AudioPlayController.bindAndPlayRecord(new PlayList(playType, audios, 0), recordV);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_login:
                StatReporter.reportLandApp("微博");
                requestUserInfo(ShareSDK.getPlatform(this, SinaWeibo.NAME));
                break;
            case R.id.weixin_login:
                StatReporter.reportLandApp("微信");
                requestUserInfo(ShareSDK.getPlatform(this, Wechat.NAME));
                break;
            case R.id.qq_login:
                StatReporter.reportLandApp("QQ");
                // QQ goes through the Tencent SDK rather than ShareSDK, and its result comes back
                // through onActivityResult.
                tencent.login(this, "all", new StartQqLoginListener(this));
                break;
            case R.id.just_listen:
                finishLogin();
                break;
        }
    }

    /**
     * A null platform is skipped, so the tap then does nothing.
     */
    private void requestUserInfo(Platform platform) {
        if (platform != null) {
            // Replies come back to this activity's onComplete, onError or onCancel.
            platform.setPlatformActionListener(this);
            platform.showUser(null);
        }
    }

    /**
     * Platform callbacks post to the handler: 1 cancelled, 2 failed, 3 user ready, 4 no WeChat.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        // Only user-info actions are handled; other platform actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            // Weibo and WeChat name their profile fields differently, so each key is chosen per
            // platform; for example, WeChat reads headimgurl and nickname. An empty value falls
            // back to what the platform database holds.
            boolean weibo = SinaWeibo.NAME.equals(platform.getName());
            String icon = (String) data.get(weibo ? "avatar_large" : "headimgurl");
            String name = (String) data.get(weibo ? "screen_name" : "nickname");
            User user = new User();
            user.setType(weibo ? "sina" : "weixin");
            user.setFmtype(weibo ? "sina" : "weixin");
            // The whole raw reply is kept as JSON and later sent as the Info parameter in
            // getQqUInfo.
            user.setRes(new JSONObject(data).toString());
            user.setToken(platform.getDb().getToken());
            // The WeChat uid comes from the reply's unionid field; the Weibo uid comes from the
            // platform database.
            user.setUid(weibo ? platform.getDb().getUserId() : (String) data.get("unionid"));
            user.setUserGender(platform.getDb().getUserGender());
            user.setUserlogo(TextUtils.isEmpty(icon) ? platform.getDb().getUserIcon() : icon);
            user.setNickName(TextUtils.isEmpty(name) ? platform.getDb().getUserName() : name);
            user.setExpiresIn(String.valueOf(platform.getDb().getExpiresIn()));
            // Posting to the handler moves the rest of the login onto the handler's thread;
            // message 3 starts the passport check.
            Message msg = new Message();
            msg.obj = user;
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            // The match is on the throwable's string form, so any error whose text contains that
            // class name counts as a missing client.
            if (throwable.toString().contains("WechatClientNotExistException")) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    private void post(PostListener listener, List<BasicNameValuePair> params, int url) {
        // url is a string resource id resolved with getString; every passport call except
        // getQqUInfo goes through here.
        new PostTask(listener, params, false, false).execute(getString(url));
    }

    /**
     * The uid and the user type, e.g. sina or weixin, form the base of each passport request;
     * callers append their own fields.
     */
    private static List<BasicNameValuePair> snsParams(User user) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("uid", user.getUid()));
        params.add(new BasicNameValuePair("sns", user.getType()));
        return params;
    }

    /**
     * Message 3: asks the passport whether the SNS account is bound (1) or new (0).
     */
    void getWeixinInfo(User user) {
        post(new UserCheckCallback(this, user), snsParams(user), R.string.login_sns);
    }

    /**
     * Message 5: logs the bound account in; LoginCallback then posts 7 and calls getSidLogin.
     */
    void checkSinaU(User user) {
        List<BasicNameValuePair> params = snsParams(user);
        params.add(new BasicNameValuePair("cf", "16"));
        params.add(new BasicNameValuePair("pf", "2"));
        post(new LoginCallback(this, user), params, R.string.register_sns);
    }

    /**
     * Message 6: registers the new account; UserMessageCallback then posts 5.
     */
    void getSinaUInfo(User user) {
        List<BasicNameValuePair> params = snsParams(user);
        // The generated name is made unique by the millisecond clock, e.g. fm_weixin_ followed by
        // the current epoch millis.
        params.add(new BasicNameValuePair("n", "fm_" + user.getType() + "_" + System.currentTimeMillis()));
        params.add(new BasicNameValuePair("cf", "16"));
        params.add(new BasicNameValuePair("pf", "2"));
        post(new UserMessageCallback(this, user), params, R.string.login_fm);
    }

    /**
     * Message 7: hands the SNS token to the passport.
     */
    void getQqUInfo(User user) {
        List<BasicNameValuePair> params = snsParams(user);
        params.add(new BasicNameValuePair("otk", user.getToken()));
        params.add(new BasicNameValuePair("epr", user.getExpiresIn()));
        params.add(new BasicNameValuePair("Info", user.getRes()));
        // No listener is given, so the reply to this call is not read.
        new PostTask(null, params, false, false).execute(getString(R.string.otklogin));
    }

    /**
     * Checks the passport avatar (StartUploadIconCallback) and logs in to the app, which posts 9 or 10.
     */
    void getSidLogin(User user) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sid", user.getIfengsid()));
        // The avatar check and the app login start together without any order between them, and
        // each reports on its own.
        post(new StartUploadIconCallback(this, user), params, R.string.sylogin);
        ApiRequests.requestLogin(new StartUserInfoResponseListener(this, user), new StartErrorListener(this), user,
                "StartActivity");
    }

    /**
     * Lets the helper classes show a toast with this activity as the context.
     */
    void showToastText(String text) {
        ToastUtils.showToastText(this, text);
    }
}
