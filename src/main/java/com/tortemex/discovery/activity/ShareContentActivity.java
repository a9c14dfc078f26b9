/*
 * Screen for editing and sending a share. The intent's "type" picks the target: 3 is Sina Weibo
 * through ShareSDK, 4 is QQ through QQShare and 6 is Qzone through QzoneShare. Submitting reads
 * the edited text into summary and sends it to the chosen target. ShareSDK reports back through
 * this activity's onComplete, onError and onCancel. Tencent results arrive in onActivityResult and
 * are passed to uiListener. A missing link or image is replaced with values from string resources.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Share;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareContentActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private String audioUrl;
    private EditText contentEdit;
    private String imageUrl;
    private Platform platform;
    private QQShare qqShare;
    private QzoneShare qzoneShare;
    private Button shareButton;
    private String shareType;
    String pType;
    private String summary;
    private String targetUrl;
    private Tencent tencent;
    private IUiListener uiListener;
    String vid;
    int type;

    public ShareContentActivity() {
        super();
    }

    private String getPlatformCode(Platform target) {
        // Returns "sinawb" for the Sina Weibo platform and an empty string for any other platform.
        // The result feeds the share stat in onComplete.
        String code = "";
        String name = target.getName();
        if(SinaWeibo.NAME.equals(name)) {
            code = "sinawb";
        }

        return code;
    }

    private void shareToQzone(Bundle params) {
        this.qzoneShare.shareToQzone(this, params, this.uiListener);
    }

    private void shareToQQ(Bundle params) {
        this.qqShare.shareToQQ(this, params, this.uiListener);
    }

    private void initUiListener() {
        this.uiListener = new ShareContentUiListener(this);
    }

    private void submitShare() {
        // The button stops taking clicks before the share starts.
        this.shareButton.setClickable(false);
        this.summary = this.contentEdit.getText().toString().trim();
        if(this.type == 4) {
            this.shareAudio();
        }
        else if(this.type == 6) {
            this.shareNews();
        }
        else {
            SinaWeibo.ShareParams params = null;
            // Only type 3 builds Weibo params. For a summary "Nice show" and a link u, the text
            // becomes "Nice show u". Any other type leaves params null, and nothing is sent.
            if(this.type == 3) {
                params = new SinaWeibo.ShareParams();
                params.imageUrl = this.imageUrl;
                StringBuilder text = new StringBuilder();
                text.append(this.summary);
                text.append(" ");
                text.append(this.targetUrl);
                params.text = text.toString();
            }

            if(params != null) {
                ToastUtils.showToastText(this.getApplicationContext(), "分享中");
                this.platform.share(params);
            }
        }
    }

    public void shareNews() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "Sample Radio");
        params.putString("targetUrl", this.targetUrl);
        params.putString("summary", this.summary);
        ArrayList<String> images = new ArrayList<>();
        // An empty image URL sends an empty image list rather than a list holding an empty string.
        if(!TextUtils.isEmpty(this.imageUrl)) {
            images.add(this.imageUrl);
        }

        params.putStringArrayList("imageUrl", images);
        this.shareToQzone(params);
    }

    public void shareAudio() {
        Bundle params = new Bundle();
        // req_type is 2 when shareType is "share_audio" and 1 otherwise. In both cases audio_url
        // is included.
        if(this.shareType.equals("share_audio")) {
            params.putInt("req_type", 2);
        }
        else {
            params.putInt("req_type", 1);
        }

        params.putString("title", "Sample Radio");
        params.putString("summary", this.summary);
        params.putString("targetUrl", this.targetUrl);
        params.putString("audio_url", this.audioUrl);
        params.putString("imageUrl", this.imageUrl);
        params.putString("appName", "Sample Radio");
        this.shareToQQ(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FMApplication.backgroundReportDone = false;
        // The condition is "or", so any RESULT_OK result is passed to Tencent's handler as well as
        // every result for request code 10103.
        if(requestCode == 10103 || resultCode == RESULT_OK) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.uiListener);
        }
    }

    @Override
    public void onCancel(Platform target, int action) {
        ToastUtils.showToastText(FMApplication.getInstance(), "取消分享");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.share_submit_btn: {
                this.submitShare();
                break;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onComplete(Platform target, int action, HashMap<String, Object> result) {
        // A stat URL is sent only for "share_audio" shares, built from pType, vid and the platform
        // code.
        if(this.shareType.equals("share_audio")) {
            StatUploader.sendStatUrl(new Share(this.pType, this.vid, this.getPlatformCode(target)).buildSessionUrl());
        }

        // The success runnable is posted with runOnUiThread, so it runs on the UI thread whichever
        // thread delivers the callback.
        this.runOnUiThread(new ShareSuccessRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_content);

        ShareSDK.initSDK(this);

        // Any exception while reading extras or creating the Tencent objects is dropped, and
        // fields not reached stay null.
        try {
            Bundle extras = this.getIntent().getExtras();
            this.type = extras.getInt("type", 0);
            this.imageUrl = extras.getString("image_url");
            this.targetUrl = extras.getString("url");
            this.summary = extras.getString("share_content");
            this.shareType = extras.getString("share_type");
            this.pType = extras.getString("ptype");
            this.audioUrl = extras.getString("share_music_url");
            this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            this.qqShare = new QQShare(this, this.tencent.getQQToken());
            this.qzoneShare = new QzoneShare(this, this.tencent.getQQToken());
            this.vid = extras.getString("vid");
        }
        catch(Exception e) {
        }

        // An empty or null link or image falls back to string resources. Weibo text and the
        // Tencent params therefore always have a value for these two fields.
        if(TextUtils.isEmpty(this.targetUrl)) {
            this.targetUrl = this.getString(R.string.share_default_link);
        }

        if(TextUtils.isEmpty(this.imageUrl)) {
            this.imageUrl = this.getString(R.string.share_default_image_address);
        }

        int titleRes;
        // Only types 3, 4 and 6 continue. Only type 3 assigns platform, so the ShareSDK listener
        // is attached only for Weibo.
        switch(this.type) {
            case 3: {
                titleRes = R.string.share_to_sina_weibo;
                this.platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                break;
            }
            case 6: {
                titleRes = R.string.share_to_qzone;
                break;
            }
            case 4: {
                titleRes = R.string.share_to_qq;
                break;
            }
            default: {
                return;
            }
        }

        this.showBackTitleBar(titleRes);
        if(this.platform != null) {
            this.platform.setPlatformActionListener(this);
        }

        // uiListener must exist before any Tencent share or onActivityResult forwarding uses it.
        this.initUiListener();
        this.contentEdit = (EditText)this.findViewById(R.id.share_content_edittxt);
        this.contentEdit.setText(this.summary);
        this.shareButton = (Button)this.findViewById(R.id.share_submit_btn);
        this.shareButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the Qzone share object is released here. The null assignment stops a second
        // release.
        if(this.qzoneShare != null) {
            this.qzoneShare.releaseResource();
            this.qzoneShare = null;
        }
    }

    @Override
    public void onError(Platform target, int action, Throwable error) {
        error.printStackTrace();
        // The error is printed and the failure runnable is posted to the UI thread.
        this.runOnUiThread(new ShareFailureRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The FMApplication flag is cleared here and in onActivityResult.
        FMApplication.backgroundReportDone = false;
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
