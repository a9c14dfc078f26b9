/*
 * Static helpers that build Intents for the app's screens and services and start them, so every
 * caller uses the same extra keys. Most methods fill extras and then call startActivity,
 * startActivityForResult with a fixed or caller-given request code, or startService. Plain values
 * go straight into the Intent, while each RecordV goes through a Bundle under key_recordv. A few
 * methods do more: exitApp resets shared static switches before relaunching MainActivity, logout
 * clears stored user data and broadcasts the change, and captureImage picks a file path under the
 * public Pictures directory for the camera to write to. Each receiving screen must read every
 * extra with the exact key and type written here.
 */
package com.tortemex.discovery.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.AboutActivity;
import com.tortemex.discovery.activity.AudioListenListActivity;
import com.tortemex.discovery.activity.AutoDownloadActivity;
import com.tortemex.discovery.activity.BatchDownloadActivity;
import com.tortemex.discovery.activity.CommentActivity;
import com.tortemex.discovery.activity.DownloadActivity;
import com.tortemex.discovery.activity.DownloadAudioActivity;
import com.tortemex.discovery.activity.EditActivity;
import com.tortemex.discovery.activity.EditUserDataActivity;
import com.tortemex.discovery.activity.ExitTimerActivity;
import com.tortemex.discovery.activity.FansActivity;
import com.tortemex.discovery.activity.FavoriteActivity;
import com.tortemex.discovery.activity.FeedbackActivity;
import com.tortemex.discovery.activity.FollowActivity;
import com.tortemex.discovery.activity.GetListenerActivity;
import com.tortemex.discovery.activity.GetListenerListActivity;
import com.tortemex.discovery.activity.IfengLoginActivity;
import com.tortemex.discovery.activity.ImageSelectActivity;
import com.tortemex.discovery.activity.InterestGuide;
import com.tortemex.discovery.activity.ListenHistoryActivity;
import com.tortemex.discovery.activity.LiveActivity;
import com.tortemex.discovery.activity.LoginActivity;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.activity.MessageActivity;
import com.tortemex.discovery.activity.MyAudioActivity;
import com.tortemex.discovery.activity.OtherPersonalPageActivity;
import com.tortemex.discovery.activity.ProgramDetailActivity;
import com.tortemex.discovery.activity.ProgramDetailBookActivity;
import com.tortemex.discovery.activity.ProgramListActivity;
import com.tortemex.discovery.activity.RecommendActivity;
import com.tortemex.discovery.activity.SearchActivity;
import com.tortemex.discovery.activity.SettingActivity;
import com.tortemex.discovery.activity.SettingStorageActivity;
import com.tortemex.discovery.activity.ShareContentActivity;
import com.tortemex.discovery.activity.SpecialActivity;
import com.tortemex.discovery.activity.SpecialDetailActivity;
import com.tortemex.discovery.activity.SpecialProgramActivity;
import com.tortemex.discovery.activity.StartActivity;
import com.tortemex.discovery.activity.StreamChoiceActivity;
import com.tortemex.discovery.activity.SubscribeActivity;
import com.tortemex.discovery.activity.VideoPlayActivity;
import com.tortemex.discovery.activity.WebViewActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.service.DownloadPackageService;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.AccountDataSwitcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity加载的帮助类
 *
 */
public class ActivityLauncher {

    /**
     * 退出应用
     */
    public static void exitApp() {
        // Static flags keep their values for as long as the process lives, so they are reset
        // before the relaunch. The next session starts with mobile playback and download
        // disallowed and StartActivity.startFinished false.
        Switches.mobilePlayAllowed = false;
        Switches.mobileDownloadAllowed = false;
        StartActivity.startFinished = false;
        FMApplication application = FMApplication.getInstance();
        AccountDataSwitcher.clearTags();
        // The Intent is started from the application context rather than an Activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is needed. CLEAR_TOP finishes any activities above an existing
        // MainActivity, and appExit=true is carried for MainActivity to read.
        Intent intent = new Intent(application, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("appExit", true);
        application.startActivity(intent);
    }

    /**
     * 打开Main页面
     */
    public static void openMain(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
        // overridePendingTransition applies to the transition only when called right after
        // startActivity. The same zoom_enter animation is used for both the entering and the
        // exiting screen.
        context.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter);
    }

    /**
     * 图片选择页面
     */
    public static void openImageSelect(Activity context, int requestCode) {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        // The result returns to the caller's onActivityResult under the requestCode passed in, so
        // the caller should pick a code it does not reuse for another screen.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开编辑用户数据页面
     */
    public static void openEditUserData(Activity context, User user) {
        Intent intent = new Intent(context, EditUserDataActivity.class);
        // The whole User object travels as the key_user extra, and EditUserDataActivity must read
        // it back under that same key.
        intent.putExtra("key_user", user);
        context.startActivity(intent);
    }

    /**
     * 打开其他用户主页
     */
    public static void openOtherPersonalPage(Activity context, String userId) {
        Intent intent = new Intent(context, OtherPersonalPageActivity.class);
        // The target user id goes under key_target_userid, the same key that openFollow and
        // openFans use.
        intent.putExtra("key_target_userid", userId);
        context.startActivity(intent);
    }

    /**
     * 打开单个点播下的列表
     */
    public static void openAudioListenList(Activity context,String programid ,DemandAudio audio) {
        Intent intent = new Intent(context, AudioListenListActivity.class);
        // The program id is a String under id, and the DemandAudio is put in directly as the audio
        // extra rather than through a Bundle.
        intent.putExtra("id", programid);
        intent.putExtra("audio", audio);
        context.startActivity(intent);
    }

    /**
     * 打开视频播放
     */
    public static void openVideoPlay(Activity context,String mVideoUrl
			,String programName,RecordV pushrecord,int audioId, boolean live) {
        // Plain values go straight into the Intent and the RecordV goes in through a Bundle;
        // putExtras merges that Bundle, so the receiver reads every value from one set of extras.
        // The upper-case keys KEY_AUDIO_ID and KEY_AUDIO_LIVE must be matched exactly, as an int
        // and a boolean.
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayActivity.class);
        intent.putExtra("key_video_url", mVideoUrl);
        intent.putExtra("key_video_title", programName);
        intent.putExtra("KEY_AUDIO_ID", audioId);
        intent.putExtra("KEY_AUDIO_LIVE", live);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", pushrecord);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开Follow页面
     */
    public static void openFollow(Activity context, String userId, String type, String userName) {
        // FollowActivity gets the target user id, and the type argument is passed as its
        // key_title. openFans builds the same extras for FansActivity.
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("key_target_userid", userId);
        intent.putExtra("key_title", type);
        intent.putExtra("", userName);
        context.startActivity(intent);
    }

    /**
     * 打开评论页面
     */
    public static void openComment(Activity context, String docUrl, String docName,
                                   String programid, int audioid, String type, RecordV pushrecord, String imageUrl
		            ,String shareUrl,String mProgramName,String mPlaycallurl,boolean showprogramdetail) {
        // All eleven values go into one Bundle that is merged at the end. audioid is an int and
        // showprogramdetail is a boolean, so CommentActivity must read those two with getInt and
        // getBoolean, and the rest with getString or getParcelable.
        Intent intent = new Intent();
        intent.setClass(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_doc_name", docName);
        bundle.putBoolean("key_show_programdetail", showprogramdetail);
        bundle.putString("key_doc_url", docUrl);
        bundle.putString("key_programid", programid);
        bundle.putInt("key_audioid", audioid);
        bundle.putString("key_type", type);
        bundle.putParcelable("key_recordv", pushrecord);
        bundle.putString("key_image_url", imageUrl);
        bundle.putString("key_share_url", shareUrl);
        bundle.putString("key_program_name", mProgramName);
        bundle.putString("key_play_url", mPlaycallurl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开WebView页面
     */
    public static void openWebView(Activity context, String title, String url, boolean share, boolean back) {
        Intent intent = new Intent();
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NO_USER_ACTION, which keeps the
        // current activity from receiving onUserLeaveHint for this launch. The back argument
        // travels as BACK_TO_MAIN.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("share", share);
        intent.putExtra("BACK_TO_MAIN", back);
        context.startActivity(intent);
    }

    /**
     * Opens LoginActivity only when UserHelper reports no logged-in user. It returns nothing, so
     * the caller cannot tell whether login was shown or completed.
     */
    public static void loginIfNeeded(Context context) {
        if (!UserHelper.isLoggedIn()) {
            openLogin(context);
        }
    }

    /**
     * 分享页面
     *
     * @param context 主Activity
     * @param type 分享类型
     * @param content 分享内容
     * @param url 分享链接
     * @param shareType 分享平台类型
     * @param imageUrl 图片地址
     */
    public static void shareContent(Context context, int type, String content, String url,
            String shareType, String imageUrl, String ptype, String vid, String musicUrl) {
        // type is the only int extra. shareType and ptype are Strings, so the receiver must read
        // them with getStringExtra and not getIntExtra.
        Intent intent = new Intent(context, ShareContentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("share_type", shareType);
        intent.putExtra("url", url);
        intent.putExtra("share_content", content);
        intent.putExtra("ptype", ptype);
        intent.putExtra("vid", vid);
        intent.putExtra("share_music_url", musicUrl);
        context.startActivity(intent);
    }

    public static void openDownloadAudio(Context context, long programId, String programName) {
        // programId is a long, so DownloadAudioActivity must read program_id with getLongExtra;
        // getIntExtra would not match the stored type and would return its default.
        Intent intent = new Intent(context, DownloadAudioActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("program_name", programName);
        context.startActivity(intent);
    }

    public static void openSpecial(Context context, RecordV recordV) {
        // Only the RecordV is passed, wrapped in a Bundle under key_recordv.
        Intent intent = new Intent(context, SpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openBatchDownload(Context context, String specialId) {
        // Starts BatchDownloadActivity with only special_id. openBatchDownloadOrdered starts the
        // same activity with program_id and ordering extras instead, so the receiver sees one set
        // or the other.
        Intent intent = new Intent(context, BatchDownloadActivity.class);
        intent.putExtra("special_id", specialId);
        context.startActivity(intent);
    }

    public static void openProgramDetail(Context context, String programId, RecordV recordv) {
        // Passes the same extras, id plus key_recordv, as the non-book branch of
        // openProgramDetailByType.
        Intent intent = new Intent(context, ProgramDetailActivity.class);
        intent.putExtra("id", programId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordv);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 下载安装包
     */
    public static void startDownloadPackage(Context context, String packageUrl, String packageTitle) {
        // Starts DownloadPackageService rather than an activity; startService hands this Intent to
        // the service whether or not the service is already running.
        Intent intent = new Intent();
        intent.setClass(context, DownloadPackageService.class);
        intent.putExtra("key_package_url", packageUrl);
        intent.putExtra("key_package_title", packageTitle);
        context.startService(intent);
    }

    public static void startDownloadPackageTyped(Context context, String packageUrl,
                                                 String packageTitle, int pushDetialType) {
        // Same as startDownloadPackage, plus an int key_package_type. The service gets no
        // key_package_type when it is started through the other two variants.
        Intent intent = new Intent();
        intent.setClass(context, DownloadPackageService.class);
        intent.putExtra("key_package_url", packageUrl);
        intent.putExtra("key_package_title", packageTitle);
        intent.putExtra("key_package_type",  pushDetialType);
        context.startService(intent);

    }

    public static void openProgramDetailByType(Context context, String programId,
                                               String programType, RecordV recordv) {
        // The Bundle is built once before the branch and merged into whichever Intent is chosen.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordv);
        // programType must not be null, because equals is called on it. "1" opens
        // ProgramDetailBookActivity; any other value, such as "2", opens ProgramDetailActivity.
        // Both branches pass the same id and key_recordv extras.
        if (programType.equals("1")) {
            Intent intent = new Intent(context, ProgramDetailBookActivity.class);
            intent.putExtra("id", programId);
            intent.putExtras(bundle);
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(context, ProgramDetailActivity.class);
            intent.putExtra("id", programId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void openRecommend(Context context, String rid, String itemtitle,
                                     String itemsource) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra("id", rid);
        intent.putExtra("name", itemtitle);
        intent.putExtra("source_type", itemsource);
        context.startActivity(intent);
    }

    public static void openProgramList(Context context, String pid, String programtitle,
                                       String programtype, RecordV recordV) {
        // Unlike openProgramListChecked and openProgramListPaged, this variant does not check its
        // arguments, so empty or null values reach ProgramListActivity.
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra("id", pid);
        intent.putExtra("name", programtitle);
        intent.putExtra("type", programtype);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openBatchDownloadOrdered(Context context, String programId, String programOrder,
                                                String programLogo, String defaultOrder) {
        // DEFAULT_ORDER is the only upper-case key here. It and program_order are both Strings.
        Intent intent = new Intent(context, BatchDownloadActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("program_order", programOrder);
        intent.putExtra("program_logo", programLogo);
        intent.putExtra("DEFAULT_ORDER", defaultOrder);
        context.startActivity(intent);
    }

    public static void openEdit(Fragment fragment) {
        // fragment.getActivity() is null when the fragment is not attached, so call this only
        // while the fragment is attached. Starting through the fragment sends the result to the
        // fragment's own onActivityResult under request code 17.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), EditActivity.class);
        fragment.startActivityForResult(intent, 17);
    }

    public static Uri captureImage(Activity activity, int requestCode) {
        // The path is chosen before the camera starts and is returned so the caller can find the
        // picture after onActivityResult. It is null when the Pictures subfolder could not be
        // created, and the intent is sent with that null output in that case too.
        Uri uri = getImageCaptureUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * 发送定时退出的广播
     */
    public static void sendExitTimerBroadcast() {
        Intent intent = new Intent();
        // An implicit broadcast with action exit_timer is sent from the application context, so it
        // needs no Activity and reaches any receiver registered for that action.
        intent.setAction("exit_timer");
        FMApplication.getInstance().sendBroadcast(intent);
    }

    public static void openInterestGuide(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, InterestGuide.class);
        context.startActivity(intent);
    }

    public static void openFans(Activity context, String userId, String type, String userName) {
        // Mirrors openFollow but targets FansActivity.
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("key_target_userid", userId);
        intent.putExtra("key_title", type);
        intent.putExtra("", userName);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        // loginIfNeeded also calls this, and no flags are added.
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openLive(Context context, RecordV recordV) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 下载安装包
     */
    public static void startDownloadPackageUrl(Context context, String packageUrl) {
        Intent intent = new Intent();
        // Only the URL is sent; key_package_title is absent, so getStringExtra in the service
        // returns null for it.
        intent.setClass(context, DownloadPackageService.class);
        intent.putExtra("key_package_url", packageUrl);
        context.startService(intent);
    }

    public static void openSpecialDetail(Context context, String programId, RecordV recordv) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra("id", programId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordv);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openProgramListChecked(Context context, String pid, String programtitle,
                                              String programtype, RecordV recordV) {
        // TextUtils.isEmpty is true for null as well as for zero length. If pid, title or type is
        // missing, the method returns without starting anything and without telling the caller;
        // recordV is not checked.
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(programtitle) && !TextUtils.isEmpty(programtype)) {
            Intent intent = new Intent(context, ProgramListActivity.class);
            intent.putExtra("id", pid);
            intent.putExtra("name", programtitle);
            intent.putExtra("type", programtype);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_recordv", recordV);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 打开专题节目页面
     */
    public static void openSpecialProgram(Context context, String pid, RecordV recordV) {
        Intent intent = new Intent(context, SpecialProgramActivity.class);
        intent.putExtra("id", pid);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openProgramListPaged(Context context, String pid, String programtitle,
                                            String programtype, RecordV recordV) {
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(programtitle) && !TextUtils.isEmpty(programtype)) {
            Intent intent = new Intent(context, ProgramListActivity.class);
            intent.putExtra("id", pid);
            intent.putExtra("name", programtitle);
            intent.putExtra("type", programtype);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_recordv", recordV);
            intent.putExtras(bundle);
            // Same guard and extras as openProgramListChecked, plus an int page of 1.
            intent.putExtra("page", 1);
            context.startActivity(intent);
        }
    }

    public static Uri getImageCaptureUri() {
        // Returns null instead of a Uri when createImageFile fails, and captureImage passes that
        // null on to its caller.
        File file = createImageFile();
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Main的第一项
     */
    public static void openMainTab(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        // CLEAR_TOP finishes the activities above a MainActivity already in the task. key_index 0
        // is passed as an int.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_index", 0);
        activity.startActivity(intent);
    }

    /**
     * 打开下载页面
     */
    public static void openDownload(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadActivity.class);
        context.startActivity(intent);
    }

    private static File createImageFile() {
        // The folder sits in the shared public Pictures directory. When it is missing, mkdirs
        // creates it along with any parents, and a failed mkdirs makes the method return null.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ifengFM");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }
        // Only a path is built here; no file is created. Names follow IMG_yyyyMMdd_HHmmss.jpg with
        // one-second resolution, so two calls in the same second yield the same path.
        // SimpleDateFormat uses the device's default locale and time zone.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(storageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return file;
    }

    /**
     * 打开订阅页面
     */
    public static void openSubscribe(Activity activity) {
        activity.startActivity(new Intent(activity, SubscribeActivity.class));
    }

    /**
     * 打开搜索页面
     */
    public static void openSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开凤凰登录页面
     */
    public static void openIfengLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, IfengLoginActivity.class);
        // Starts the login screen for a result under request code 18, so the caller's
        // onActivityResult must check for that code.
        activity.startActivityForResult(intent, 18);
    }

    /**
     * 打开下载页面的第二个标签页
     */
    public static void openDownloadPosition(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadActivity.class);
        // currentPosition is an int extra, 1 here. openDownload passes none, so the receiver falls
        // back to its own default.
        intent.putExtra("currentPosition", 1);
        context.startActivity(intent);
    }

    /**
     * 打开收听历史页面
     */
    public static void openListenHistory(Activity activity) {
        activity.startActivity(new Intent(activity, ListenHistoryActivity.class));
    }

    /**
     * 打开喜欢页面
     */
    public static void openFavorite(Activity activity) {
        activity.startActivity(new Intent(activity, FavoriteActivity.class));
    }

    /**
     * 打开定时退出页面
     */
    public static void openExitTimer(Activity activity) {
        activity.startActivity(new Intent(activity, ExitTimerActivity.class));
    }

    /**
     * 打开设置页面
     */
    public static void openSetting(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /**
     * 打开存储空间
     */
    public static void openSettingStorage(Activity activity) {
        // Storage settings return their result to the calling activity under request code 19.
        activity.startActivityForResult(new Intent(activity, SettingStorageActivity.class), 19);
    }

    /**
     * 打开关于
     */
    public static void openAbout(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    /**
     * 打开反馈
     */
    public static void openFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * 打开自动下载页面
     */
    public static void openAutoDownload(Activity activity) {
        activity.startActivity(new Intent(activity, AutoDownloadActivity.class));
    }

    public static void logout(Activity context) {
        // Both listeners are handed to the badge request, and none of the steps that follow waits
        // for or depends on its response.
        EmptyStringResponseListener responseListener = new EmptyStringResponseListener();
        ErrorToastListener listener = new ErrorToastListener();
        // Both stored friend counters are reset to 0 before the user data is cleared.
        PrefsManager.getInstance().putInt("familiarfriendsnum", 0);
        PrefsManager.getInstance().putInt("familiarfriendsnumnew", 0);
        ApiRequests.requestUserBadge(responseListener, listener, "logout");
        // unbindUser receives UserHelper.getUserId() as it reads before User.clearPreference()
        // runs. Keep this order if the id must belong to the user who is logging out.
        AccountDataSwitcher.unbindUser(UserHelper.getUserId());
        User.clearPreference();
        // Listeners for update_login_state receive logout=true. The toast is shown through the
        // application instance, so it does not depend on the calling activity.
        Intent intent = new Intent("update_login_state");
        intent.putExtra("logout", true);
        context.sendBroadcast(intent);
        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.logout_success_clear_favorite_and_listen);
        // A stored login flag is reset to false last, after the broadcast and toast.
        PrefsManager.getInstance().putBoolean("login_sina", false);
    }

    public static void openMessage(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    public static void openGetListener(Activity activity) {
        activity.startActivity(new Intent(activity, GetListenerActivity.class));
    }

    public static void openGetListenerList(Activity activity) {
        activity.startActivity(new Intent(activity, GetListenerListActivity.class));
    }

    public static void openMyAudio(Activity activity) {
        activity.startActivity(new Intent(activity, MyAudioActivity.class));
    }

    public static void openStreamChoice(Activity activity) {
        activity.startActivity(new Intent(activity, StreamChoiceActivity.class));
    }
}
