/*
 * Bottom-sheet dialog that shares an audio, program, special, activity or ranking item. It is set
 * up entirely by the newInstance arguments, which onCreate reads back. Every button goes through
 * onClick. The two WeChat targets build ShareSDK ShareParams here and report back through this
 * class as PlatformActionListener. Weibo, QZone and QQ are handed to ActivityLauncher.shareContent
 * with a channel id. buildShareText and buildShareUrl produce the text and link for each target,
 * keyed by short channel strings. The static sharing flag turns on when a WeChat share starts and
 * off when the dialog is dismissed.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Share;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.ToastUtils;

import java.util.HashMap;

/**
 * 分享Fragment
 */
public class ShareFragment extends DialogFragment implements View.OnClickListener, PlatformActionListener {

    /**
     * Static, so it is shared by all instances. It stays true from the start of a WeChat share
     * until this dialog is dismissed, not until the share completes.
     */
    public static boolean sharing;

    /**
     * Set for audio or ranking shares and may be null. For Rank_share, its presence turns the
     * WeChat targets from webpage to music sharing and makes the QQ targets send share_audio.
     */
    private DemandAudio audio;
    /**
     * 分享渠道Key, QQ好友
     */
    private final String qqFriendKey = "qqf";
    /**
     * 分享渠道Key, QQZone
     */
    private final String qqZoneKey = "qqzone";
    /**
     * 分享渠道Key,微信好友
     */
    private final String wxFriendKey = "wxf";
    /**
     * 分享渠道Key,微信朋友圈
     */
    private final String wxMomentsKey = "wxc";
    /**
     * 分享渠道Key,新浪微博
     */
    private final String sinaWeiboKey = "sinawb";

    /**
     * @param url       分享链接
     * @param audio     排行分享时携带的音频
     * @param content   分享的内容
     */
    public static ShareFragment newInstance(DemandAudio audio, String title, String content, String url, String shareType, String imageUrl, String shareMusicUrl,String ptype,String vid) {
        // Every value travels in the arguments Bundle, so it survives recreation of the fragment.
        // onCreate reads the values back under the same keys.
        ShareFragment shareFragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("image_url", imageUrl);
        args.putString("share_type", shareType);
        args.putString("url", url);
        args.putString("share_music_url", shareMusicUrl);
        args.putString("ptype", ptype);
        args.putString("vid", vid);
        args.putParcelable("share_audio", audio);
        shareFragment.setArguments(args);
        return shareFragment;
    }

    private String title;
    private String url;
    private String imageUrl;
    private String shareType;
    // 整个分享的内容，和title不同
    private String content;
    //音频播放地址
    private String musicUrl;
    //统计分享类型的item的pageid
    private String ptype;
    //统计分享类型item的vid
    private String vid;

    /**
     * @param platform
     *            分享平台的key名称
     * @return 最终分享的内容=当前title+分享的频道 传过来的内容，进行叠加
     */
    private String buildShareText(String platform) {
        // Example: share_program with title "A", the qqf key and content "x" gives 我很喜欢《A》, then
        // the fixed invitation text and the QQ source tag, then " x", and finally the closing
        // parenthesis.
        StringBuilder share = new StringBuilder();
        String shareText = "";
        //针对排行分享的文字写死
        if ((shareType.equals("Rank_share") && audio == null) || (shareType.equals("Rank_share") && !platform.equals(wxFriendKey)&& !platform.equals(wxMomentsKey))) {
            shareText = share.append(title).toString();
        } else {

            // This branch is only reached for Rank_share with an audio and a WeChat key, so here
            // it always returns content unchanged.
            if (shareType.equals("Rank_share")) {
                //排行的微信分享使用传入的content
                if (platform.equals(wxFriendKey)||platform.equals(wxMomentsKey)) {
                    shareText = content;
                    return shareText;
                }
            } else if (shareType.equals("share_activity")) {
                StringBuilder sharecontent = new StringBuilder();
                // Activity shares return early with the title and the raw url in the text,
                // skipping the shared suffix below.
                sharecontent.append("我刚刚在声海看到一个活动，太赞了！大家快来围观  ").append(title).append(" ").append(url);
                return sharecontent.toString();
            } else if (shareType.equals("share_audio")) {
                if (platform.equals(wxFriendKey)||platform.equals(wxMomentsKey)) {
                    shareText = content;
                    return shareText;
                } else {
                    if (audio != null) {
                        // For audio shares to non-WeChat targets, building the text also sends a
                        // listen record, so every call for Weibo or QQ sends one. The WeChat paths
                        // send theirs in shareToWechat and shareToMoments instead.
                        ApiRequests.sendListenRecord(audio.getId() + "", audio.getProgramId() + "", "4", "ShareFragment");
                    }
                    share.append("我正在听");
                    share.append("“");
                    share.append(title);
                    share.append("”");
                }

            } else if (shareType.equals("share_program")) {
                share.append("我很喜欢");
                share.append("《");
                share.append(title);
                share.append("》");
            } else if (shareType.equals("share_special")) {
                share.append("我很喜欢");
                share.append("《");
                share.append(title);
                share.append("》");
            }

            // A shareType matched by none of the branches above still reaches this point, so its
            // text is the suffix alone with nothing in front of it.
            share.append("内容很精彩，小伙伴们一起来听吧！（");
            // Only the five known keys add a source tag; any other platform string adds none.
            if (platform.equals(qqFriendKey) || platform.equals(qqZoneKey)||platform.equals(wxFriendKey)||platform.equals(wxMomentsKey)) {
                share.append("来自声海");
            } else if (platform.equals(sinaWeiboKey)) {
                share.append("@声海电台");
            }
            // TextUtils.isEmpty covers null as well, so with no content the text ends right after
            // the tag with the closing parenthesis.
            if (!TextUtils.isEmpty(content)) {
                share.append(" ").append(content);
            }
            share.append("）");
            shareText = share.toString();
        }
        return shareText;
    }

    /**
     * 分享到微信好友
     */
    private void shareToWechat() {
        sharing = true;
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // share_audio, and Rank_share with an audio, are shared as music using musicUrl. Every
        // other case is shared as a webpage.
        if ("share_audio".equals(shareType)) {
            sp.setShareType(Platform.SHARE_MUSIC);
            sp.setMusicUrl(musicUrl);
            if (audio != null) {
                ApiRequests.sendListenRecord(audio.getId() + "", audio.getProgramId() + "", "4", "ShareFragment");
            }
        } else if ("Rank_share".equals(shareType)) {
            if (audio != null) {
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setMusicUrl(musicUrl);
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        // A ranking share without an audio sets a title but no text; its image and link are set
        // below as usual.
        if (shareType.equals("Rank_share")) {
            if (audio != null) {
                sp.setTitle(audio.getTitle());
                sp.setText(buildShareText(wxFriendKey));
            }else {
                sp.setTitle(title);
            }

        } else {
            sp.setTitle(title);
            sp.setText(buildShareText(wxFriendKey));
        }
        // onCreate replaces an empty imageUrl with the app logo URL whenever arguments were
        // supplied.
        sp.setImageUrl(imageUrl);
        // For a url with no query string, the link comes back ending in ?s=wxf.
        sp.setUrl(buildShareUrl(wxFriendKey));
        Platform weChat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
        // This fragment is the listener, so the result arrives in its onComplete, onError or
        // onCancel.
        weChat.setPlatformActionListener(this);
        weChat.share(sp);
    }

    private void reportShareSuccess(Platform weChat) {
        String shareKey = "";
        // Maps the SDK platform name back to a channel key; any other platform gives an empty key.
        // The Share stat URL is then built from ptype, vid and that key, and uploaded.
        if (Wechat.NAME.equals(weChat.getName())) {
            shareKey = "wxf";
        } else if (WechatMoments.NAME.equals(weChat.getName())) {
            shareKey = "wxc";
        }
        Share _share = new Share(ptype, vid, shareKey);
        StatUploader.sendStatUrl(_share.buildSessionUrl());
    }

    /**
     * 各分享渠道的链接不同，附加渠道参数s。
     *
     * @param platform 各分享渠道的名称
     * @return 基础url+platform
     */
    private String buildShareUrl(String platform) {
        String urlStr = "";
        // Activity links are returned unchanged. Every other type gets an s query parameter naming
        // the channel.
        if ("share_activity".equals(shareType)) {
            urlStr = url;
        } else {
            // A null url makes Uri.parse throw. The exception is swallowed and the empty string is
            // returned.
            try {
                Uri.Builder share = Uri.parse(url).buildUpon();
                share.appendQueryParameter("s", platform);
                return share.toString();

            } catch (Exception ignored) {

            }
        }
        return urlStr;
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToMoments() {
        // Same branching as shareToWechat, but with the moments params, the wxc key and the
        // WechatMoments platform.
        sharing = true;
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();

        if ("share_audio".equals(shareType)) {
            sp.setShareType(Platform.SHARE_MUSIC);
            sp.setMusicUrl(musicUrl);
            if (audio != null) {
                ApiRequests.sendListenRecord(audio.getId() + "", audio.getProgramId() + "", "4", "ShareFragment");
            }
        }  else if ("Rank_share".equals(shareType)) {
            if (audio != null) {
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setMusicUrl(musicUrl);
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        if (shareType.equals("Rank_share")) {
            if (audio != null) {
                sp.setTitle(audio.getTitle());
                sp.setText(buildShareText(wxMomentsKey));
            } else {
                sp.setTitle(title);
            }

        } else {
            sp.setText(buildShareText(wxMomentsKey));
            sp.setTitle(title);
        }

        sp.setImageUrl(imageUrl);
        sp.setUrl(buildShareUrl(wxMomentsKey));
        Platform weChat = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
        weChat.setPlatformActionListener(this);
        weChat.share(sp);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        ToastUtils.showToastText(FMApplication.getInstance(), "取消分享");
    }

    @Override
    public void onClick(View v) {
        // Each share button reports a stat for its channel as soon as the share is started,
        // whatever its outcome. The Weibo, QZone and QQ targets pass their own text, link and
        // channel id to ActivityLauncher.
        switch (v.getId()) {
            case R.id.sharedialog_wxf_layout:
                shareToWechat();
                StatReporter.reportShareByType(shareType, "微信");
                break;
            case R.id.sharedialog_wxc_layout:
                shareToMoments();
                StatReporter.reportShareByType(shareType, "朋友圈");
                break;
            case R.id.sharedialog_sinawb_layout:
                ActivityLauncher.shareContent(getActivity(), 3, buildShareText(sinaWeiboKey), buildShareUrl(sinaWeiboKey), shareType, imageUrl,ptype,vid,musicUrl);
                StatReporter.reportShareByType(shareType, "微博");
                break;
            case R.id.sharedialog_qqzone_layout:
                StatReporter.reportShareByType(shareType, "QZone");
                // A ranking share with an audio is passed on as share_audio so the target treats
                // it as audio. Its text still follows the Rank_share rules, which give only the
                // title.
                if ("Rank_share".equals(shareType) && audio != null) {
                    ActivityLauncher.shareContent(getActivity(), 6, buildShareText(qqZoneKey), buildShareUrl(qqZoneKey), "share_audio", imageUrl, ptype, vid,musicUrl);
                } else {
                    ActivityLauncher.shareContent(getActivity(), 6, buildShareText(qqZoneKey), buildShareUrl(qqZoneKey), shareType, imageUrl, ptype, vid,musicUrl);
                }

                break;
            case R.id.sharedialog_qqf_layout:
                StatReporter.reportShareByType(shareType, "QQ");
                if ("Rank_share".equals(shareType) && audio != null) {
                    ActivityLauncher.shareContent(getActivity(), 4, buildShareText(qqFriendKey), buildShareUrl(qqFriendKey), "share_audio", imageUrl, ptype, vid,musicUrl);
                } else {
                    ActivityLauncher.shareContent(getActivity(), 4, buildShareText(qqFriendKey), buildShareUrl(qqFriendKey), shareType, imageUrl, ptype, vid,musicUrl);
                }
                break;
            case R.id.sharedialog_cancel_btn:
                // Dismissing tolerates state loss, and onDismiss still clears sharing.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onComplete(Platform weChat, int arg1, HashMap<String, Object> arg2) {
        // Success statistics are uploaded only for audio shares; every other type only shows the
        // toast.
        if ("share_audio".equals(shareType)) {
            reportShareSuccess(weChat);
        }
        ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            imageUrl = bundle.getString("image_url");
            shareType = bundle.getString("share_type");
            url = bundle.getString("url");
            content = bundle.getString("content");
            musicUrl = bundle.getString("share_music_url");
            ptype = bundle.getString("ptype");
            vid = bundle.getString("vid");
            audio = bundle.getParcelable("share_audio");
            // This fallback only runs when arguments exist. A fragment built without newInstance
            // keeps null fields, including shareType.
            imageUrl = TextUtils.isEmpty(imageUrl) ? getString(R.string.app_logo_url) : imageUrl;
        }
        // The SDK is initialised here, before any button can call ShareSDK.getPlatform.
        ShareSDK.initSDK(getActivity());
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 300 dp converted to pixels; at density 3.0 the dialog is 900 px tall, full width and
        // anchored to the bottom.
        params.height = (int) (300 * getResources().getDisplayMetrics().density);
        View v = inflater.inflate(R.layout.share_item, container, false);
        // All six buttons send their clicks to this fragment's onClick.
        v.findViewById(R.id.sharedialog_sinawb_layout).setOnClickListener(this);
        v.findViewById(R.id.sharedialog_wxc_layout).setOnClickListener(this);
        v.findViewById(R.id.sharedialog_wxf_layout).setOnClickListener(this);
        v.findViewById(R.id.sharedialog_qqzone_layout).setOnClickListener(this);
        v.findViewById(R.id.sharedialog_qqf_layout).setOnClickListener(this);
        v.findViewById(R.id.sharedialog_cancel_btn).setOnClickListener(this);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including cancel, back press and the cancel button.
        sharing = false;
    }

    @Override
    public void onError(Platform weChat, int arg1, Throwable t) {

        String message = "分享失败";
        if (t != null) {
            // Only a missing WeChat client gets its own message. Any other error, or a null
            // throwable, reports the generic failure.
            if (t instanceof WechatClientNotExistException) {
                message = "您未安装微信";
            }
        }
        // The message is handed to ShareRunnable through the main looper, so it is handled on the
        // UI thread whichever thread the SDK calls back on.
        new Handler(Looper.getMainLooper()).post(new ShareRunnable(this, message));
    }

}
