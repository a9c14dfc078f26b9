/*
 * Shows a page in a WebView, taking "url", "title", "share" and "BACK_TO_MAIN" from the launching
 * intent. JavaScript is enabled and a WebAppInterface is exposed to the page. That object's
 * isauction flag decides whether the share button calls the page's shareFunction or opens the
 * app's own share dialog. Caching is turned off, and downloads are handed to another app through
 * ACTION_VIEW.
 */
package com.tortemex.discovery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.WebAppInterface;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements
		View.OnClickListener, DownloadListener {
	
	WebView webView;
	/**
	 * Read from the BACK_TO_MAIN extra, default false; when true, pressing back also opens the
	 * main activity after the base class has handled back.
	 */
	boolean backToMain;
	String url;
	private String title;

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(backToMain) {
			ActivityLauncher.openMain(this);
		}
	}
	
	WebAppInterface webAppInterface;

	@Override
	public void onClick(View v) {
		// isauction lives on the WebAppInterface shared with the page; when true, sharing is left
		// to the page's own shareFunction script.
		if (webAppInterface.isauction) {
			webView.loadUrl("javascript:shareFunction()");
		} else { // 不是竞拍
			showShareDialog(null, "share_activity", title, null, null, url, "","","");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		title = getIntent().getStringExtra("title");
		boolean share = getIntent().getBooleanExtra("share", false);
		url = getIntent().getStringExtra("url");
		backToMain = getIntent().getBooleanExtra("BACK_TO_MAIN",false);
		View webTitleLayout = LayoutInflater.from(this).inflate(
				R.layout.web_title_bar, null);

		final TextView titleTextView = (TextView) webTitleLayout
				.findViewById(R.id.title);
		// Set from the intent first; WebTitleChromeClient is given this same TextView below.
		titleTextView.setText(title);

		ImageView backImage = (ImageView) webTitleLayout
				.findViewById(R.id.back);
		backImage.setOnClickListener(new BackButtonListener(this));

		ImageView shareImage = (ImageView) webTitleLayout
				.findViewById(R.id.share_btn);
		attachView(webTitleLayout);

		webView = (WebView) findViewById(R.id.web_view);
		// 设置setWebChromeClient对象
		WebTitleChromeClient webChromeClient = new WebTitleChromeClient(this,
				titleTextView);
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(new WebViewCallbackClient(this));
		webView.setScrollBarStyle(0);// 滚动条
		WebSettings webSettings = webView.getSettings();
		// 设置支持Javascript
		webSettings.setJavaScriptEnabled(true);

		// Registered before loadUrl so the page can reach it under the name "WebAppInterface" from
		// its first load.
		webAppInterface = new WebAppInterface(this, webView, shareImage);
		webView.addJavascriptInterface(webAppInterface, "WebAppInterface");

		webView.setOnKeyListener(new WebViewKeyListener(this));

		// The share icon is visible only when the "share" extra is true; the default of false
		// hides it.
		if (share) {
			shareImage.setVisibility(View.VISIBLE);
		} else {
			shareImage.setVisibility(View.GONE);
		}
		shareImage.setOnClickListener(this);

		webSettings.setBuiltInZoomControls(false);
		webSettings.setAppCacheEnabled(false);
		// With app cache off and LOAD_NO_CACHE, each load goes to the network instead of to a
		// cached copy.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webView.loadUrl(url);

		webView.setDownloadListener(this);

	}

	@Override
	protected void onDestroy() {
		webView.removeAllViews();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Downloads are not done in the app: the URL goes to whatever app handles ACTION_VIEW, and
		// startActivity throws ActivityNotFoundException if no app does.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the shared FMApplication.backgroundReportDone flag each time this screen resumes.
		FMApplication.backgroundReportDone = false;
		MobclickAgent.onResume(this);
	}
}
