/*
 * Copies each page title the web view reports into the TextView given at construction, after the
 * base class has handled the title.
 */
package com.tortemex.discovery.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class WebTitleChromeClient extends WebChromeClient{
  final WebViewActivity activity;
  final TextView titleView;
  WebTitleChromeClient(WebViewActivity paramWebViewActivity,TextView paramTextView){
	activity = paramWebViewActivity;
    titleView = paramTextView;
  }
  public void onReceivedTitle(WebView paramWebView,String paramString){
	super.onReceivedTitle(paramWebView, paramString);
	this.titleView.setText(paramString);
  }
}
