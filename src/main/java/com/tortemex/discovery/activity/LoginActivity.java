/*
 * Lets the user sign in through Sina Weibo, WeChat, QQ or a separate passport login screen, then
 * sends the account to the server and closes. Weibo and WeChat go through ShareSDK:
 * requestUserInfo registers this activity as listener, and onComplete, onCancel and onError turn
 * results into numbered messages for LoginHandler. QQ login runs through the Tencent client and
 * QqLoginListener. loginWithSns, loginWithFmAccount, registerSnsUser, loginWithToken, loginWithSid
 * and submitLogin each send one request and pass the reply to their own callback class.
 * finishLogin is the common exit: it broadcasts the new state, binds account data to the user and
 * starts the message service.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.service.GetMyMessageService;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.AccountDataSwitcher;
import com.tortemex.discovery.sync.WeiboShareListener;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.PostTask;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
	/**
	 * QQ client created in onCreate; onClick checks its session and onActivityResult passes login
	 * results back to it.
	 */
	Tencent tencentApi;
	String pendingUid, pendingName, loginType;
	/**
	 * Receives message codes 1, 2, 3, 4 and 8 from the methods below; onDestroy removes any still
	 * queued.
	 */
	final LoginHandler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		showBackTitleBar(R.string.menu_login);
		setContentView(R.layout.activity_login);
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		findViewById(R.id.sina).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.fenghuang).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		// Initializes ShareSDK before any Weibo or WeChat platform object is created by a click.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FMApplication.backgroundReportDone = false;
		// Lets the QQ SDK consume the result of its own login screen; the outcome reaches a new
		// QqLoginListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener(this));
		// Any screen returning RESULT_OK with a true "login" extra completes login here directly.
		if (resultCode == RESULT_OK && data.getBooleanExtra("login", false)) {
			finishLogin();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so none is handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		FMApplication.backgroundReportDone = false;
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.sina:
			StatReporter.reportLandApp("微博");
			requestUserInfo(new SinaWeibo(this));
			break;
		case R.id.qq:
			StatReporter.reportLandApp("QQ");
			// A tap while the QQ session is valid logs out instead of logging in; the next tap
			// starts a fresh login.
			if (!tencentApi.isSessionValid()) {
				tencentApi.login(this, "all", new QqLoginListener(this));
			} else {
				tencentApi.logout(this);
			}
			break;
		case R.id.fenghuang:
			StatReporter.reportLandApp("示例通行证");
			ActivityLauncher.openIfengLogin(this);
			break;
		case R.id.weixin:
			StatReporter.reportLandApp("微信");
			requestUserInfo(new Wechat(this));
			break;
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Only cancellation of the user-info request is reported, as message 1.
		if (arg1 == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		try {
			// Actions other than fetching user info are ignored.
			if (action == Platform.ACTION_USER_INFOR) {
				String userIcon = "";
				String userName = "";
				String unionid = "";
				// Field names differ per platform; any other platform leaves all three empty and
				// relies on the fallbacks below.
				if (SinaWeibo.NAME.equals(platform.getName())) {
					userIcon = (String) data.get("avatar_large");
					userName = (String) data.get("screen_name");
				} else if (Wechat.NAME.equals(platform.getName())) {
					userIcon = (String) data.get("headimgurl");
					userName = (String) data.get("nickname");
					unionid = (String) data.get("unionid");
				}
				// Falls back to the profile stored by the SDK, then to a fixed default nickname,
				// so userName is never empty.
				if (TextUtils.isEmpty(userIcon)) {
					userIcon = platform.getDb().getUserIcon();
				}
				if (TextUtils.isEmpty(userName)) {
					userName = platform.getDb().getUserName();
				}
				if (TextUtils.isEmpty(userName)) {
					userName = "微博网友";
				}
				User user = new User();
				user.setType(getPlatformType(platform));
				user.setFmtype(getPlatformFmType(platform));
				// The whole raw response is kept as JSON text; loginWithToken later sends it as
				// "Info".
				user.setRes((new JSONObject(data)).toString());
				user.setToken(platform.getDb().getToken());
				// WeChat accounts are keyed by unionid rather than the platform user id.
				if (Wechat.NAME.equals(platform.getName())) {
					user.setUid(unionid);
				} else {
					user.setUid(platform.getDb().getUserId());
				}
				user.setUserGender(platform.getDb().getUserGender());
				user.setUserlogo(userIcon);
				user.setNickName(userName);
				user.setExpiresIn(String.valueOf(platform.getDb().getExpiresIn()));
				Message msg = new Message();
				msg.obj = user;
				msg.what = 3;
				// The built User goes to the handler as message 3 rather than being processed
				// inside this callback.
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// A cast or JSON failure drops the result and sends no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable err) {
		if (action == Platform.ACTION_USER_INFOR) {
			// A missing WeChat client gives message 4; any other WeChat error clears the stored
			// authorization and requests user info again; errors from other platforms give message
			// 2.
			if (err.toString().contains("cn.sharesdk.wechat.utils.WechatClientNotExistException")) {
				handler.sendEmptyMessage(4);
			} else if (platform.getName().equals(Wechat.NAME)) {
				platform.removeAccount();
				requestUserInfo(platform);
			} else {
				handler.sendEmptyMessage(2);
			}
			err.printStackTrace();
		}
	}

	private static String getPlatformType(Platform platform) {
		// Sina Weibo maps to "sina" and WeChat to "weixin"; any other platform gives "unknow".
		String type = "unknow";
		if (SinaWeibo.NAME.equals(platform.getName())) {
			type = "sina";
		} else if (Wechat.NAME.equals(platform.getName())) {
			type = "weixin";
		}
		return type;
	}

	private static String getPlatformFmType(Platform platform) {
		// Returns the same values as getPlatformType; the result is stored separately as fmtype.
		String type = "unknow";
		if (SinaWeibo.NAME.equals(platform.getName())) {
			type = "sina";
		} else if (Wechat.NAME.equals(platform.getName())) {
			type = "weixin";
		}
		return type;
	}

	private void requestUserInfo(Platform platform) {
		if (platform != null) {
			platform.setPlatformActionListener(this);
			// Passing null asks for the authorized account's own profile; the result arrives in
			// onComplete, onCancel or onError.
			platform.showUser(null);
		}
	}

	void onLoginSuccess(User user) {
		showToast(R.string.logined);
		registerSnsUser(user);
		// For Sina, "followAndShare" defaults to true and is cleared before following and posting,
		// so only the first Sina login does both.
		if (user != null && user.getType().equals("sina")) {
			boolean followAndShare = PrefsManager.getInstance().getBoolean("followAndShare", true);
			PrefsManager.getInstance().putBoolean("login_sina", true);
			if (followAndShare) {
				PrefsManager.getInstance().putBoolean("followAndShare", false);
				followSinaUser();
				shareWeibo("手机新安装了“示例音频”音频客户端。推荐大家也下载一个试试，节目内容非常丰富有趣，路上听听不再无聊，睡前听听不再失眠。（@示例音频电台）");
			}
		}
	}

	void loginWithSns(User user) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sns", user.getType()));
		params.add(new BasicNameValuePair("uid", user.getUid()));
		LoginWithUserCallback myProfileCallback = new LoginWithUserCallback(this, user);
		// Each of these senders builds form parameters, posts them with PostTask to the URL held
		// in a string resource, and hands the reply, with the user where given, to its own
		// callback.
		new PostTask(myProfileCallback, params, false, false).execute(getString(R.string.login_sns));
	}

	void loginWithFmAccount(User user) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The account name is "fm_" plus the type plus the current time in milliseconds, e.g.
		// "fm_sina_" and a timestamp, so names from separate calls differ unless made in the same
		// millisecond.
		params.add(new BasicNameValuePair("n", "fm_" + user.getType() + "_" + System.currentTimeMillis()));
		params.add(new BasicNameValuePair("uid", user.getUid()));
		params.add(new BasicNameValuePair("sns", user.getType()));
		params.add(new BasicNameValuePair("cf", "16"));
		params.add(new BasicNameValuePair("pf", "2"));
		RegisterResultCallback registerResultCallback = new RegisterResultCallback(this, user);
		new PostTask(registerResultCallback, params, false, false).execute(getString(R.string.login_fm));
	}

	void registerSnsUser(User user) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", user.getUid()));
		params.add(new BasicNameValuePair("sns", user.getType()));
		params.add(new BasicNameValuePair("cf", "16"));
		params.add(new BasicNameValuePair("pf", "2"));
		ProfileFetchCallback profileFetchCallback = new ProfileFetchCallback(this, user);
		new PostTask(profileFetchCallback, params, false, false).execute(getString(R.string.register_sns));
	}

	void loginWithToken(User user) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("otk", user.getToken()));
		params.add(new BasicNameValuePair("uid", user.getUid()));
		params.add(new BasicNameValuePair("sns", user.getType()));
		params.add(new BasicNameValuePair("epr", user.getExpiresIn()));
		// Sends the token, expiry and raw profile JSON that onComplete collected.
		params.add(new BasicNameValuePair("Info", user.getRes()));
		EmptyLoginCallback callback = new EmptyLoginCallback(this);
		new PostTask(callback, params, false, false).execute(getString(R.string.otklogin));
	}

	void loginWithSid(User user) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Only the session id from getIfengsid is sent.
		params.add(new BasicNameValuePair("sid", user.getIfengsid()));
		UploadIconCallback uploadIconResponse = new UploadIconCallback(this, user);
		new PostTask(uploadIconResponse, params, false, false).execute(getString(R.string.sylogin));
	}

	private void submitLogin(User user) {
		// The request is tagged "Login"; success reaches UserInfoResponseListener together with
		// the user.
		ApiRequests.requestLogin(new UserInfoResponseListener(this, user), new LoginErrorListener2(this), user, "Login");
	}

	/**
	 * After the passport knows the SNS account: checks its passport avatar (message 8) and logs in
	 * to the app with it.
	 */
	final void syncIfengUser(User user) {
		Message msg = new Message();
		msg.obj = user;
		msg.what = 8;
		handler.sendMessage(msg);
		submitLogin(user);
	}

	final void finishLogin() {
		// Broadcasts "update_login_state" with login set to true so listening screens can update.
		Intent intent = new Intent("update_login_state");
		intent.putExtra("login", true);
		sendBroadcast(intent);
		String uid = UserHelper.getUserId();
		// Binds account data to the new user id and sets its subscription sync flag to false.
		AccountDataSwitcher.bindUser(uid);
		AccountDataSwitcher.setSubscribeSync(uid, false);
		// RESULT_OK tells the launching screen that login succeeded.
		setResult(RESULT_OK);
		finish();
		startService(new Intent(this, GetMyMessageService.class));
	}

	private void followSinaUser() {
		// When ShareSDK returns no Sina platform, nothing is followed.
		Platform platform = ShareSDK.getPlatform(getApplicationContext(), SinaWeibo.NAME);
		if (platform != null) {
			platform.setPlatformActionListener(new WeiboShareListener());
			// The account to follow comes from a string resource, and the result is handled by
			// WeiboShareListener.
			platform.followFriend(getString(R.string.FOLLOW_USER));
		}
	}
}
