/*
 * Dispatches messages posted to LoginActivity's handler, mapping each what code to a toast or the
 * next login step. Codes 3, 5, 6, 7 and 8 cast msg.obj to User and pass it on; 9 finishes login
 * with a success toast, and 10 shows the failure toast. When getReferent returns null, every
 * message is dropped, and unknown codes do nothing.
 */
package com.tortemex.discovery.activity;

import android.os.Message;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class LoginHandler extends WeakReferenceHandler<LoginActivity> {

    public LoginHandler(LoginActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoginActivity activity = this.getReferent();
        if(activity != null) {
            switch(msg.what) {
                case 1:
                    activity.showToast(R.string.login_by_canceld);
                    break;
                case 2:
                    activity.showToast(R.string.login_by_deny);
                    break;
                case 3:
                    activity.showToast(R.string.login_by_preparing);
                    // Code 3 is posted by QqUserInfoListener once the QQ profile has been built
                    // into a User.
                    activity.loginWithSns(((User)msg.obj));
                    break;
                case 4:
                    // Code 4 shows a literal Chinese text saying WeChat is not installed, instead
                    // of a string resource.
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
                    activity.showToast(R.string.login_success);
                    break;
                case 10:
                    activity.showToast(R.string.login_failed);
                    break;
                default:
                    break;
            }
        }
    }
}
