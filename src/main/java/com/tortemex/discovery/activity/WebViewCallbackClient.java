/*
 * WebViewClient bound to its activity that adds no overrides, so every default WebViewClient
 * behaviour stays in place.
 */
package com.tortemex.discovery.activity;

import android.webkit.WebViewClient;

class WebViewCallbackClient extends WebViewClient{
  final WebViewActivity activity;
  WebViewCallbackClient(WebViewActivity paramWebViewActivity){
	activity = paramWebViewActivity;
  }
}
