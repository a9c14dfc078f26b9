/*
 * Bridges a WebView page to the app. Methods marked @JavascriptInterface let the page's script
 * store and read strings in PrefsManager, show a rules dialog, show or hide a share button, move
 * the WebView back, read the app version and open a share dialog. The share dialog parses the
 * page's JSON into image, title, description and link. Its buttons pass these to shareWechat or
 * shareWechatMoments, which send a web-page share through ShareSDK with this object receiving the
 * result. Bridge calls arrive off the UI thread, so the methods that change views post their work
 * with runOnUiThread, which needs the context to be an Activity.
 */
package com.tortemex.discovery.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.fragment.ShareFragment;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One instance serves one WebView and one share button; id and isauction are public and change as
 * the page calls in.
 */
public class WebAppInterface implements PlatformActionListener {
    WebView webView;
    View sharebtn;

    /**
     * ShareSDK is initialized here, so every share method below runs after it.
     */
    public WebAppInterface(Context c, WebView wb,View sharebtn) {
        context = c;
        this.webView = wb;
        //ShareSDK初始化
        ShareSDK.initSDK(context);
        this.sharebtn = sharebtn;
    }

    private Context context;
    /**
     * Holds the id of the last JSON that setData parsed successfully; a failed parse leaves it
     * unchanged.
     */
    public String id;
    /**
     * Set to true on every showRuleDescriptionDialog call and never reset in this class.
     */
    public boolean isauction;

    public String getId() {
        return id;
    }

    /**
     * Takes title before description; the result comes back to onComplete, onError or onCancel on
     * this object.
     */
    final void shareWechat(String imgurl, String title, String des, String url){

        //微信好友
            Wechat.ShareParams wechat_sp = new Wechat.ShareParams();
            wechat_sp.setShareType(Platform.SHARE_WEBPAGE);
            wechat_sp.setTitle(title);
            wechat_sp.setText(des);
            wechat_sp.setImageUrl(imgurl);
            //设置网页地址
            wechat_sp.setUrl(url);

            Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
            //设置分享事件回调,监听分享结果
            wechat.setPlatformActionListener(this);
            //执行图文分享
           wechat.share(wechat_sp);


        }

    /**
     * Takes description before title, the reverse of shareWechat, and ShareDialog passes its
     * fields in this order.
     */
    final void shareWechatMoments(String imgurl, String des, String title, String url){

        //微信朋友圈
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setText(des);
            sp.setTitle(title);
            sp.setImageUrl(imgurl);
            sp.setUrl(url);
            Platform wechatmoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
            //设置分享事件回调,监听分享结果
            wechatmoments.setPlatformActionListener(this);
            // 执行图文分享
           wechatmoments.share(sp);


        }

    @JavascriptInterface
    public void clearcache(String id) {
        PrefsManager.getInstance().remove(id);
    }


    @JavascriptInterface
    public String getData(String id) {
        // Returns whatever setData stored under this key, the page's JSON text unchanged.
        return PrefsManager.getInstance().getString(id);
    }


    @JavascriptInterface
    public void setData(String data) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        try {
            // The event is reported before parsing, so it is counted even when the data is not
            // valid JSON.
            StatReporter.onEvent("HD_details_submit");
            JSONObject jsonObject = new JSONObject(data);
            // The key is the JSON's own id field, so a later call with the same id replaces the
            // stored text; a missing id throws, and then nothing is stored.
            id = jsonObject.getString("id");
            prefsManager.putString(id,data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void
    setShareData(String data) {
        try {
            // Errors from building or showing the dialog are caught here and only printed.
            showShareDialog(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void showDescriptionDialog() {
        new RuleDialog(context, R.style.DialogTheme).show();
    }

    @JavascriptInterface
    public void showRuleDescriptionDialog() {
        isauction = true;
        PrefsManager prefsManager = PrefsManager.getInstance();
        // The flag is written before the dialog opens, so the rules appear only while the stored
        // flag still reads false, at most once per stored value.
        boolean isshowRuleDescriptionDialog = prefsManager.getBooleanOrFalse("isshowRuleDescriptionDialog");
        if(!isshowRuleDescriptionDialog){
            prefsManager.putBoolean("isshowRuleDescriptionDialog",true);
            new RuleDialog(context, R.style.DialogTheme).show();
        }

    }

    /**
     * The visibility change is posted to the UI thread because bridge calls run elsewhere; the
     * context must be an Activity or the cast throws.
     */
    @JavascriptInterface
    public void showShareIcon(final boolean b) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(b){
                    sharebtn.setVisibility(View.VISIBLE);
                }else {
                    sharebtn.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Posted to the UI thread like showShareIcon, since WebView navigation has to run there.
     */
    @JavascriptInterface
    public void canGoBack(final boolean canGoBack) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
               if(!canGoBack){
                   webView.goBack();
               }


            }
        });
    }


    @JavascriptInterface
    public String getVersion() {
        return DeviceUtils.getAppVersionName();
    }


    @JavascriptInterface
    public void showShareDialog(String data) {
        new ShareDialog(context, R.style.DialogTheme, data).show();
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToastText(FMApplication.getInstance(), "取消分享");
    }

    /**
     * 规则说明dialog
     */
    public class RuleDialog extends Dialog {

        /**
         * Tapping the dialog's content closes it; tapping outside does not.
         */
        public RuleDialog(Context context, int themeResId) {
            super(context, themeResId);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater factory = LayoutInflater.from(context);
            final View dialogView = factory.inflate(R.layout.rule_dialog, null);
            this.setContentView(dialogView);
            this.setCanceledOnTouchOutside(false);
            dialogView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RuleDialog.this.dismiss();
                }
            });

        }
    }

    /**
     * 分享dialog
     */
    public class ShareDialog extends Dialog implements View.OnClickListener {

        private boolean m_bOK;
        private Context p_conContext;
        /**
         * 取消按钮
         */
        private TextView cancle;
        private LinearLayout weixin;
        private LinearLayout weixincircle;

        private String phoneContent;
        //分享参数
        private String imageurl;
        private String text;
        private String url;
        private String title;

        public ShareDialog(Context context, int theme, String data) {
            super(context, theme);
            p_conContext = context;
            // getString throws on the first missing key and later fields stay null: with "desc"
            // missing, imageurl and title are set while text and url stay null, and the dialog
            // still opens.
            try {
                JSONObject jsonObject = new JSONObject(data);
                imageurl = jsonObject.getString("imgUrl");
                title = jsonObject.getString("title");
                text = jsonObject.getString("desc");
                url = jsonObject.getString("link");
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater factory = LayoutInflater.from(p_conContext);
            final View dialogView = factory.inflate(R.layout.share_dialog, null);
            this.setContentView(dialogView);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams dialogWindowLayoutParams = dialogWindow
                    .getAttributes();
            DisplayMetrics d = p_conContext.getResources().getDisplayMetrics();
            // The window wraps its content and is centred on screen.
            dialogWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindowLayoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(dialogWindowLayoutParams);
            //点击Dialog外不退出
            this.setCanceledOnTouchOutside(false);
            cancle = (TextView) dialogView.findViewById(R.id.btn_cancle);
            weixincircle = (LinearLayout) dialogView.findViewById(R.id.weixincircle);
            weixin = (LinearLayout) dialogView.findViewById(R.id.weixin);
            cancle.setOnClickListener(this);
            weixincircle.setOnClickListener(this);
            weixin.setOnClickListener(this);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_cancle:
                    dismiss();
                    break;
                case R.id.weixin: //微信好友图文分享
                    // The shared static flag is set before sharing, and nothing here clears it.
                    ShareFragment.sharing = true;
                    StatReporter.onEvent("HD_pop_weixin");
                    // The dialog closes as soon as the share call returns, before ShareSDK reports
                    // the result.
                    WebAppInterface.this.shareWechat(imageurl, title, text, url);
                    dismiss();
                    break;
                case R.id.weixincircle:
                    ShareFragment.sharing = true;
                    StatReporter.onEvent("HD_pop_moments");
                    WebAppInterface.this.shareWechatMoments(imageurl, text, title, url);
                    dismiss();
                    break;
                default:
                    break;
            }

        }

    }
}
