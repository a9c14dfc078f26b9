package com.tortemex.discovery.activity;

import android.os.Message;

import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.WeakReferenceHandler;

/**
 * Holds the activity weakly. Messages handled after it is gone are dropped.
 */
class LoginHandler extends WeakReferenceHandler<LoginActivity> {

    public LoginHandler(LoginActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoginActivity activity = this.getReferent();
        if(activity != null) {
            // Codes: 3 logs in with the social user, 5 succeeds, 6 registers, 7 logs in by token,
            // 8 by sid, 9 finishes, 10 shows a failure toast. 1, 2 and 4 only notify.
            switch(msg.what) {
                case 1:
                    activity.showToast(2131165229);
                    break;
                case 2:
                    activity.showToast(2131165231);
                    break;
                case 3:
                    activity.showToast(2131165230);
                    activity.loginWithSns(((User)msg.obj));
                    break;
                case 4:
                    activity.showToast("未安装微信");
                    break;
                case 5:
                    activity.onLoginSuccess(((User)msg.obj));
                    break;
                case 6:
                    activity.loginWithFmAccount(((User)msg.obj));
                    break;
                case 7:
                    activity.loginWithToken(((User)msg.obj));
                    break;
                case 8:
                    activity.loginWithSid(((User)msg.obj));
                    break;
                case 9:
                    activity.finishLogin();
                    activity.showToast(2131165384);
                    break;
                case 10:
                    activity.showToast(2131165383);
                    break;
                default:
                    break;
            }
        }
    }
}
