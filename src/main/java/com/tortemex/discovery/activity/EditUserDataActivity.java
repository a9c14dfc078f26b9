/*
 * Edits a user profile passed in the "key_user" extra: avatar, nickname and introduction. Nickname
 * and introduction come back from TextEditActivity under request codes 1 and 2 and go straight to
 * updateUserInfo. An image picked under request code 3 is cropped square, queued on
 * UgcUploadManager as an upload of type "3", and its outcome returns as EventBus events; a
 * successful DetailedTrackItem for the same file path sends the returned URL to updateUserInfo.
 * Profile requests carry the tag "EditUserDataActivity" so onDestroy can cancel them, and the
 * EventBus registration made in onCreate is undone there too.
 */
package com.tortemex.discovery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.event.DetailedTrackItem;
import com.tortemex.discovery.event.ProgressEvent;
import com.tortemex.discovery.event.TrackItem;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.ugc.UgcUploadManager;
import com.tortemex.discovery.ugc.UploadTask;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.view.RoundedImageView;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class EditUserDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the "key_user" parcelable and may stay null, so showUserInfo checks it.
     */
    private User user;

    RoundedImageView avatarView;
    TextView nickNameView;

    /**
     * Selects which branch a finished crop and a finished upload event go to; onClick sets it to
     * 0.
     */
    private int pickTarget = 0;

    /**
     * Path of the cropped avatar last queued, compared against upload events so that events for
     * other files are ignored.
     */
    private Uri avatarUri;
    private Uri backgroundUri;

    /**
     * Shown when an upload is queued; the failure handlers below dismiss it if it is showing.
     */
    ProgressDialog uploadDialog;

    /**
     * Sends all four profile fields in one request, with callers passing empty strings for the
     * fields they leave alone; the response listener receives nickName and intro. Example: a new
     * introduction goes out as ("", "", "", intro).
     */
    private void updateUserInfo(String bgImgUrl, String headImgUrl,
                                String nickName, String intro) {

        EditUserDataResponseListener l = new EditUserDataResponseListener(this, nickName, intro);

        EditUserDataErrorListener el = new EditUserDataErrorListener(this);

        ApiRequests.submitUserProfile(UserHelper.getUserId(), bgImgUrl,
                headImgUrl, nickName, intro, l, el, "EditUserDataActivity");

    }


    /**
     * Calling finish does not stop onCreate, which still runs initViews and showUserInfo
     * afterwards.
     */
    private void loadUser(Intent intent) {
        user = intent.getParcelableExtra("key_user");

        if (user == null) {
            finish();
        }
    }

    /**
     * Loads the avatar resized to 50dp square and sets the nickname text; with no user nothing is
     * shown.
     */
    private void showUserInfo() {

        if (user != null) {
            // Falls back to the signed-in user's head image when the passed user has none. With
            // neither, the avatar keeps its layout image.
            if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
                Picasso.with(this).load(user.getHeadImgUrl()).resize(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 50), com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 50)).into(avatarView);
            } else if (!TextUtils.isEmpty(UserHelper.getHeadImgUrl())) {
                Picasso.with(this).load(UserHelper.getHeadImgUrl()).resize(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 50), com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 50)).into(avatarView);

            }
            nickNameView.setText(user.getNickName());

        }
    }


    /**
     * Wires the background, nickname and introduction rows to onClick and builds the upload dialog
     * once; it is cancelable, and dismissing it does not touch the queued upload.
     */
    private void initViews() {
        View v = findViewById(R.id.layout_background);

        v.setOnClickListener(this);

        avatarView = (RoundedImageView) findViewById(R.id.image_cover);

        findViewById(R.id.rl_change_nickname).setOnClickListener(this);

        nickNameView = (TextView) findViewById(R.id.revise_text);

        View introLayout = findViewById(R.id.layout_introduction);
        introLayout.setOnClickListener(this);

        // 初始化上传Dialog
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setTitle("请稍候…");
        uploadDialog.setMessage("正在上传图片");
        uploadDialog.setCancelable(true);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                String userIntro = data.getStringExtra("key_edit_result");
                // An empty result is ignored, so nothing is sent when the user clears the text.
                if (!TextUtils.isEmpty(userIntro)) {
                    StatReporter.onEvent("M_updateIntr");
                    updateUserInfo("", "", "", userIntro);
                }
            } else if (requestCode == 1) {
                String nickName = data.getStringExtra("key_edit_result");
                if (!TextUtils.isEmpty(nickName)) {
                    StatReporter.onEvent("M_updateName");
                    updateUserInfo("", "", nickName, "");
                }
            } else if (requestCode == 3) {

                // Only the first selected image is cropped, square and at most 640 by 640, into
                // ActivityLauncher.getImageCaptureUri(); the cropped result comes back under 6709,
                // the branch that reads Crop.getOutput.
                Bundle extras = data.getExtras();
                ArrayList<String> images = extras.getStringArrayList(getString(R.string.extra_selected_images));
                if (images != null && images.size() > 0) {
                    Uri source = Uri.fromFile(new File(images.get(0)));
                    Crop.of(source, ActivityLauncher.getImageCaptureUri()).withMaxSize(640, 640).asSquare().start(this);
                }
            } else if (requestCode == 6709) {
                if (pickTarget == 0) {
                    Uri croppedImageUri = Crop.getOutput(data);
                    if (croppedImageUri != null && !TextUtils.isEmpty(croppedImageUri.getPath())) {
                        avatarUri = croppedImageUri;

                        // Falls back to "fm_" plus the current time in whole seconds when the user
                        // has no nickname; for example 1234567890 ms gives "fm_1234567".
                        String nick = TextUtils.isEmpty(user.getNickName()) ? "fm_" + System.currentTimeMillis() / 1000 : user.getNickName();

                        String intro = TextUtils.isEmpty(user.getNickName()) ? "fm_" + System.currentTimeMillis() / 1000 : user.getNickName();
                        // Type "3" is the value that each of the event handlers below filters on.
                        UploadTask uploadTask = new UploadTask(-1,
                                avatarUri.getPath(), 0L,
                                UserHelper.getSid(),
                                nick,
                                intro, "", "", "3");

                        /**
                         * 提交到异步任务管理器
                         */
                        UgcUploadManager.getInstance().enqueue(getApplicationContext(), uploadTask);

                        // 弹出上传中的 ProgressDialog
                        uploadDialog.show();
                    }
                } else if (pickTarget == 1) {
                    Uri croppedImageUri = Crop.getOutput(data);
                    if (croppedImageUri != null && !TextUtils.isEmpty(croppedImageUri.getPath())) {
                        backgroundUri = croppedImageUri;

                        String nick = TextUtils.isEmpty(user.getNickName()) ? "fm_" + System.currentTimeMillis() / 1000 : user.getNickName();

                        String intro = TextUtils.isEmpty(user.getNickName()) ? "fm_" + System.currentTimeMillis() / 1000 : user.getNickName();

                        UploadTask uploadTask = new UploadTask(-1,
                                backgroundUri.getPath(), 0L,
                                UserHelper.getSid(),
                                nick,
                                intro, "", "", "3");

                        /**
                         * 提交到异步任务管理器
                         */
                        UgcUploadManager.getInstance().enqueue(getApplicationContext(), uploadTask);

                        // 弹出上传中的 ProgressDialog
                        uploadDialog.show();
                    }
                }
            }
        }

    }

    /**
     * layout_background resets pickTarget to 0 before opening the selector with request code 3;
     * the nickname row passes the current text, or "" when empty, and both text rows use request
     * codes 1 and 2 to match onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_background:
                pickTarget = 0;
                // 编辑头像与背景图时
                ActivityLauncher.openImageSelect(this, 3);
                break;
            case R.id.rl_change_nickname:
                TextEditActivity.launch(this,
                        "修改昵称",
                        TextUtils.isEmpty(nickNameView.getText()) ?
                                "" : nickNameView.getText().toString(),
                        20,
                        1);
                break;
            case R.id.layout_introduction:
                TextEditActivity.launch(this,
                        "修改个人简介",
                        user.getUserIntro(),
                        140,
                        2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with EventBus before anything can queue an upload; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadUser(getIntent());
        showTitleBar(getString(R.string.edit_user_data_title));

        setContentView(R.layout.activity_edit_user_data);
        initViews();

        showUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Drops profile requests still in flight under this activity's tag.
        FMApplication.getInstance().cancelRequests("EditUserDataActivity");
    }

    /**
     * Handles only failures of type "3" uploads, dismissing the dialog if showing and toasting the
     * event message; success is left to the DetailedTrackItem handler.
     */
    public void onEventMainThread(TrackItem event) {

        if ("3".equals(event.type)) {
            if (!event.success) {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }

                // 失败提示
                ToastUtils.showToastText(getApplicationContext(), event.message);
            }
        }
    }

    /**
     * A success counts only when the event's file path equals the path last queued for the current
     * pickTarget and it carries a URL; for pickTarget 0 the URL goes into the head-image slot.
     * Failures get the same dismiss-and-toast handling as the other handlers.
     */
    public void onEventMainThread(DetailedTrackItem event) {
        if ("3".equals(event.type)) {

            if (event.success) {
                // 完成上传
                if (pickTarget == 0) {
                    if (avatarUri != null && avatarUri.getPath().equals(event.filePath)) {
                        if (!TextUtils.isEmpty(event.url)) {
                            StatReporter.onEvent("M_updateImg");
                            updateUserInfo("", event.url, "", "");
                        }
                    }
                } else if (pickTarget == 1) {
                    if (backgroundUri != null && backgroundUri.getPath().equals(event.filePath)) {
                        if (!TextUtils.isEmpty(event.url)) {
                            StatReporter.onEvent("M_updateBg");
                            updateUserInfo(event.url, "", "", "");
                        }
                    }
                }
            } else {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }

                // 失败提示
                ToastUtils.showToastText(getApplicationContext(), event.message);
            }
        }
    }

    /**
     * Same failure handling as for TrackItem; successful progress events change nothing here.
     */
    public void onEventMainThread(ProgressEvent event) {
        if ("3".equals(event.type)) {
            if (!event.success) {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }

                // 失败提示
                ToastUtils.showToastText(getApplicationContext(), event.message);
            }
        }
    }
}
