/*
 * Routes login-flow messages posted for StartActivity onto its UI. msg.what selects a toast, a
 * follow-up user-info call with the User carried in msg.obj, or the end of login. When getReferent
 * yields null the message is dropped, and no case runs.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Message;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.service.GetMyMessageService;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.AccountDataSwitcher;
import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class StartActivityHandler extends WeakReferenceHandler<StartActivity> {

    public StartActivityHandler(StartActivity referent) {
        super(referent);
    }

    @Override
    public void handleMessage(Message msg) {
        StartActivity activity = getReferent();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.showToast(R.string.login_by_canceld);
                    break;
                case 2:
                    activity.showToast(R.string.login_by_deny);
                    break;
                case 3:
                    activity.showToast(R.string.login_by_preparing);
                    // StartQqUserInfoListener sends code 3 with a User in obj; any other sender of
                    // 3 must do the same, or this cast fails.
                    activity.getWeixinInfo((User) msg.obj);
                    break;
                case 4:
                    activity.showToastText("未安装微信");
                    break;
                case 5:
                    activity.checkSinaU((User) msg.obj);
                    break;
                case 6:
                    activity.getSinaUInfo((User) msg.obj);
                    break;
                case 7:
                    activity.getQqUInfo((User) msg.obj);
                    break;
                case 9:
                    // Code 9 is a successful login: account data is bound to the current user id
                    // and subscription sync is flagged false for that id. GetMyMessageService is
                    // then started, and finishLogin runs last.
                    String userId = UserHelper.getUserId();
                    AccountDataSwitcher.bindUser(userId);
                    AccountDataSwitcher.setSubscribeSync(userId, false);
                    activity.showToast(R.string.login_success);
                    activity.startService(new Intent(activity,
                            GetMyMessageService.class));
                    activity.finishLogin();
                    break;
                case 10:
                    activity.showToast(R.string.login_unsuccess);
                    break;
                case 11:
                    activity.finishLogin();
                    break;
                default:
                    // Code 8 and any code not listed are ignored.
                    break;
            }
        }
    }
}
