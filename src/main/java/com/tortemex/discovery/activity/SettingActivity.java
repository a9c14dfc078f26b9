/*
 * Settings screen. onCreate points every row and switch at this activity's onClick, sets switch
 * states from stored preferences, shows the cache size, login label, selected download path and
 * new-version badge, and registers a receiver for "update_login_state" broadcasts. onClick
 * branches on the view id to open other screens, write preferences, stop or restart push, or log
 * out, and most branches also report a StatReporter event. The userId cached by refreshLoginState
 * decides both the logout row's text and what tapping it does.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.ipush.client.PushManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.an;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    TextView cacheSizeView;
    private SettingLoginStateReceiver loginReceiver;
    private TextView newVersionView;
    private TextView pathText;
    private TextView signOutView;
    private Tencent tencent;
    private String userId;

    public SettingActivity() {
        super();
    }

    /**
     * A static entry point that classes in this package can call to change the badge. It only
     * forwards to setNewVersionVisible.
     */
    static void access$2700(SettingActivity activity, boolean visible) {
        activity.setNewVersionVisible(visible);
    }

    void setNewVersionVisible(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so hiding the badge removes it from the layout
        // instead of leaving an empty space.
        int visibility = 0;
        TextView view = this.newVersionView;
        if(!visible) {
            visibility = 8;
        }

        view.setVisibility(visibility);
    }

    /**
     * onClick's logout branch tests the userId cached here. This method must therefore run again
     * after any login or logout so the label and the tap action agree. A null or empty id counts
     * as signed out.
     */
    final void refreshLoginState() {
        this.userId = UserHelper.getUserId();
        if(TextUtils.isEmpty(this.userId)) {
            this.signOutView.setText(R.string.setting_sign_in);
        }
        else {
            this.signOutView.setText(R.string.setting_sign_out);
        }
    }

    // Shows the 1-based index of the currently selected download path.
    private void refreshDownloadPath() {
        // The paths are refreshed first so the index matches FileStorage's current list. Example:
        // with downloadPaths [A, B] and current_path B, the loop stops at i = 1 and the text shows
        // 2. If no entry matches, pathText keeps whatever it showed before.
        FileStorage.refreshPaths();
        String currentPath = PrefsManager.getInstance().getString("current_path");
        ArrayList<String> paths = FileStorage.downloadPaths;
        int i;
        for(i = 0; i < paths.size(); ++i) {
            if(!currentPath.equals(paths.get(i))) {
                continue;
            }

            this.pathText.setText(this.getString(R.string.storage_path_title, new Object[]{Integer.valueOf(i + 1)}));
            break;
        }
    }

    private void checkUpdate() {
        // The request is tagged "SettingActivity". Its success and error results go to listener
        // objects that hold this activity.
        ApiRequests.requestAppVersion(new SettingVersionResponseListener(this), new SettingErrorListener(this), "SettingActivity");
    }

    final void showSignOutDialog(String value) {
        // Builds a three-button update dialog. The positive button hands value to
        // SettingCacheDialogListener, the neutral button uses SettingUpdateDialogListener, and the
        // negative button dismisses.
        new AlertDialog.Builder(this).setTitle(R.string.update_title).setMessage(R.string.update_message).setPositiveButton(R.string.update_download_now, new SettingCacheDialogListener(this, value)).setNeutralButton(R.string.update_via_store, new SettingUpdateDialogListener(this)).setNegativeButton(R.string.update_later, new SettingDialogDismissListener(this)).create().show();
    }

    private void openAppRecommend() {
        ActivityLauncher.openWebView(this, "应用推荐", "http://radio.example/m/softList_android.html", false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The path is refreshed only for request code 19 with RESULT_OK and an is_changed extra
        // that is true. SettingStorageActivity sets that extra when the user leaves it after a
        // change.
        if(requestCode == 19 && resultCode == RESULT_OK) {
            if(data.getBooleanExtra("is_changed", false)) {
                this.refreshDownloadPath();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Context context = this;
        switch(v.getId()) {
            case R.id.setting_check_update: {
                this.checkUpdate();
                StatReporter.onEvent("set_checknext");
                return;
            }
            case R.id.setting_clear_cache: {
                // The cache task is started with execute, and the event is reported without
                // waiting for the task to finish.
                new ClearCacheTask(this).execute(new Void[0]);
                StatReporter.onEvent("set_clearcache");
                return;
            }
            case R.id.setting_stream: {
                ActivityLauncher.openStreamChoice(this);
                return;
            }
            case R.id.switch_push: {
                // When the switch reports checked, push is stopped and "off" is reported;
                // otherwise push is restarted and "on" is reported. The share, mobile download and
                // mobile play switches below read isChecked the same way, storing false when it is
                // checked.
                if(((SwitchButton)v).isChecked()) {
                    PushManager.stop(this.getApplicationContext());
                    StatReporter.reportPushSwitch("off");
                }
                else {
                    PushManager.restart(this.getApplicationContext());
                    StatReporter.reportPushSwitch("on");
                }

                return;
            }
            case R.id.setting_storage: {
                ActivityLauncher.openSettingStorage(this);
                StatReporter.onEvent("set_downloadpath");
                return;
            }
            case R.id.switch_fav: {
                if(((SwitchButton)v).isChecked()) {
                    // onCreate reads this same key with a default of true to set the switch.
                    PrefsManager.getInstance().putBoolean("share_weibo_when_fav", false);
                    StatReporter.reportShareSwitch("off");
                }
                else {
                    PrefsManager.getInstance().putBoolean("share_weibo_when_fav", true);
                    StatReporter.reportShareSwitch("on");
                }

                return;
            }
            case R.id.setting_app: {
                this.openAppRecommend();
                StatReporter.onEvent("set_apprecommend");
                return;
            }
            case R.id.setting_about: {
                ActivityLauncher.openAbout(this);
                StatReporter.onEvent("set_about");
                return;
            }
            case R.id.setting_copyright: {
                ActivityLauncher.openWebView(this, this.getString(R.string.copyright_title), "http://media.example/fm/read/fmd/web/copyright_200.html", false, false);
                StatReporter.onEvent("set_copyright");
                return;
            }
            case R.id.setting_logout: {
                // With no cached user id the row opens login. Otherwise it logs out of the Tencent
                // instance created in onCreate, runs the app logout, and refreshes the label.
                // "set_signout" is reported in both cases.
                if(TextUtils.isEmpty(this.userId)) {
                    ActivityLauncher.openLogin(context);
                }
                else {
                    this.tencent.logout(this);
                    ActivityLauncher.logout(this);
                    this.refreshLoginState();
                }

                StatReporter.onEvent("set_signout");
                return;
            }
            case R.id.setting_mobile_download: {
                if(((SwitchButton)v).isChecked()) {
                    PrefsManager.getInstance().putBoolean("mobile_download_tip", false);
                    StatReporter.reportDownloadSwitch("off");
                }
                else {
                    PrefsManager.getInstance().putBoolean("mobile_download_tip", true);
                    StatReporter.reportDownloadSwitch("on");
                }

                return;
            }
            case R.id.setting_mobile_play: {
                if(((SwitchButton)v).isChecked()) {
                    PrefsManager.getInstance().putBoolean("mobile_Play_tip", false);
                    StatReporter.reportPlaySwitch("off");
                }
                else {
                    PrefsManager.getInstance().putBoolean("mobile_Play_tip", true);
                    StatReporter.reportPlaySwitch("on");
                }

                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean checked;
        // Order matters below: signOutView is looked up before refreshLoginState and pathText
        // before refreshDownloadPath, because those methods write to these views.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        this.showBackTitleBar(R.string.setting_title);
        this.findViewById(R.id.setting_storage).setOnClickListener(this);
        this.findViewById(R.id.setting_check_update).setOnClickListener(this);
        this.findViewById(R.id.setting_clear_cache).setOnClickListener(this);
        this.findViewById(R.id.setting_about).setOnClickListener(this);
        this.findViewById(R.id.setting_copyright).setOnClickListener(this);
        this.findViewById(R.id.setting_app).setOnClickListener(this);
        this.findViewById(R.id.setting_stream).setOnClickListener(this);
        this.cacheSizeView = (TextView)this.findViewById(R.id.cache_size);
        this.cacheSizeView.setText(an.b(Picasso.with(this)));
        this.newVersionView = (TextView)this.findViewById(R.id.tv_new_version);
        this.signOutView = (TextView)this.findViewById(R.id.setting_logout);
        this.refreshLoginState();
        this.signOutView.setOnClickListener(this);
        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        SwitchButton switchButton = (SwitchButton)this.findViewById(R.id.switch_push);
        switchButton.setOnClickListener(this);
        // The switch starts checked only when PushManager's state string equals
        // "PUSHSERVICE_STATE_RUNNING".
        switchButton.setChecked("PUSHSERVICE_STATE_RUNNING".equals(PushManager.getState(this.getApplicationContext())));
        switchButton = (SwitchButton)this.findViewById(R.id.switch_fav);
        // These preferences default to true, so on a fresh install the share, download and play
        // switches start checked.
        checked = PrefsManager.getInstance().getBoolean("share_weibo_when_fav", true);
        switchButton.setChecked(checked);
        switchButton.setOnClickListener(this);
        switchButton = (SwitchButton)this.findViewById(R.id.setting_mobile_download);
        switchButton.setOnClickListener(this);
        checked = PrefsManager.getInstance().getBoolean("mobile_download_tip", true);
        switchButton.setChecked(checked);
        this.pathText = (TextView)this.findViewById(R.id.setting_storage_text);
        checked = PrefsManager.getInstance().getBoolean("mobile_Play_tip", true);
        switchButton = (SwitchButton)this.findViewById(R.id.setting_mobile_play);
        switchButton.setOnClickListener(this);
        switchButton.setChecked(checked);
        this.refreshDownloadPath();
        // The receiver registered here is unregistered in onDestroy. Without that pairing Android
        // reports a leaked receiver when the activity is destroyed.
        this.loginReceiver = new SettingLoginStateReceiver(this);
        IntentFilter filter = new IntentFilter("update_login_state");
        this.registerReceiver(this.loginReceiver, filter);
        // The badge starts hidden unless "key_new_version" has been stored as true.
        this.setNewVersionVisible(PrefsManager.getInstance().getBoolean("key_new_version", false));
    }

    @Override
    protected void onDestroy() {
        // Unregistration happens before super.onDestroy, matching the registration in onCreate.
        this.unregisterReceiver(this.loginReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume report to Umeng analytics in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
