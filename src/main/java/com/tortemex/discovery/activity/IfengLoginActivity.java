/*
 * Login screen with account, password and captcha fields. onCreate wires three buttons to onClick
 * and fetches a captcha image straight away. A login tap validates the fields, hides the keyboard,
 * chooses a login type from the account's format and posts the form through PostTask, with
 * LoginResultListener receiving the outcome. loginWithUser sends a separate request for a User
 * through ApiRequests. onLoginSuccess records a stat, returns RESULT_OK with a "login" extra,
 * finishes the screen and starts the message service.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.service.GetMyMessageService;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.PostTask;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class IfengLoginActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText accountInput;
	private EditText passwordInput;
	private EditText verifyInput;
	ImageView captchaImage;

	/**
	 * The request is tagged with the class name, and the response listener carries the user it was
	 * made for.
	 */
	void loginWithUser(User user) {
		LoginResponseListener responseListener = new LoginResponseListener(
				this, user);
		LoginErrorListener errorListener = new LoginErrorListener(this);
		ApiRequests.requestLogin(responseListener, errorListener, user,
                IfengLoginActivity.class.getSimpleName());
	}

	/**
	 * Form keys are u for the account, k for the password, type for the detected login type and
	 * auth for the captcha text; auto is always "true". The listener keeps the password, type and
	 * account so it can use them once the reply arrives.
	 */
	private void submitLogin(String userName, String password,
			String authCode, String loginType) {
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("u", userName));
		nameValuePairs.add(new BasicNameValuePair("k", password));
		nameValuePairs.add(new BasicNameValuePair("type", loginType));
		nameValuePairs.add(new BasicNameValuePair("auth", authCode));
		nameValuePairs.add(new BasicNameValuePair("auto", "true"));
		LoginResultListener loginResultListener = new LoginResultListener(this, password, loginType, userName);
		new PostTask(loginResultListener,nameValuePairs,false,true).execute(getString(R.string.passport_login_address));
	}

	final void onLoginSuccess() {
		// The stat line is the current time string followed by a login marker.
		StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString()
						+ "#login#type=ifeng");
		Intent intent = new Intent();
		intent.putExtra("login", true);
		setResult(RESULT_OK, intent);
		finish();
		// finish only schedules the close, so the activity can still start the service afterwards.
		startService(new Intent(this, GetMyMessageService.class));
	}

	final void clearIconCache() {
		// Drops the cached user icon preference.
		PrefsManager.getInstance().remove("user_icon");
	}

	/**
	 * Fetches a fresh captcha with an empty form; CaptchaCallback holds this activity so it can
	 * act on the result.
	 */
	private void loadCaptcha() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		CaptchaCallback callback = new CaptchaCallback(this);
		new PostTask(callback,params,true,false).execute(FMApplication.getInstance()
				.getString(R.string.passport_captcha_address));
	}


	/**
	 * Input is trimmed, so an account of only spaces counts as empty.
	 */
	private boolean checkAccountNotEmpty() {
		String userName = accountInput.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			showToast(R.string.account_empty);
			return false;
		}
		return true;

	}

	private boolean checkPasswordNotEmpty() {

		String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			showToast(R.string.password_empty);
			return false;
		}

		// Input that equals the hint text is also treated as empty.
		if (password.equals(getString(R.string.password_hint))) {
			showToast(R.string.password_empty);
			return false;
		}
		return true;
	}

	private boolean checkVerifyNotEmpty() {
		String verify = verifyInput.getText().toString().trim();
		if (TextUtils.isEmpty(verify)) {
			showToast(R.string.captcha_empty);
			return false;
		}
		return true;
	}

	private boolean isEmailAccount() {
		String userName = accountInput.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			return false;
		} else {
			return userName
					.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
		}
	}

	private boolean isPhoneAccount() {
		String userName = accountInput.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			return false;
		} else {
			// Allows an optional +86 or 86 prefix, then a 1 and ten more digits; for example,
			// "+8613800000000" matches and "23800000000" does not.
			return userName.matches("^((\\+86)|(86))?(1)\\d{10}$");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_bt:
			// The checks short-circuit, so only the first empty field shows its toast.
			if (checkAccountNotEmpty() && checkPasswordNotEmpty()
					&& checkVerifyNotEmpty()) {
				String userName = accountInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				String authCode = verifyInput.getText().toString().trim();
				InputMethodManager imm = (InputMethodManager) IfengLoginActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				// An email needs an @ and a phone number is digits only, so at most one of these
				// tests passes; any other account is sent as type "1".
				if (isEmailAccount()) {
					submitLogin(userName, password, authCode, "2");
					return;
				}

				if (isPhoneAccount()) {
					submitLogin(userName, password, authCode, "3");
					return;
				}

				submitLogin(userName, password, authCode, "1");

			}
			break;
		case R.id.find_password:
			// Opens the password recovery page in an in-app web view under its own title.
			ActivityLauncher.openWebView(this, "找回密码",
					"https://id.example/findpass/inputid", false, false);
			break;
		case R.id.change_captcha:
			loadCaptcha();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ifeng_login);
		showBackTitleBar(R.string.passport_login_title);
		accountInput = (EditText) findViewById(R.id.account_input);
		passwordInput = (EditText) findViewById(R.id.pass_word_input);
		verifyInput = (EditText) findViewById(R.id.auth_code_input);

		TextView findPasswordButton = (TextView) findViewById(R.id.find_password);
		TextView loginButton = (TextView) findViewById(R.id.login_bt);
		captchaImage = (ImageView) findViewById(R.id.captcha);
		TextView changeCaptchaButton = (TextView) findViewById(R.id.change_captcha);

		findPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		changeCaptchaButton.setOnClickListener(this);
		// A captcha is needed before the first login, so one is requested on creation and again on
		// each change tap.
		loadCaptcha();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
