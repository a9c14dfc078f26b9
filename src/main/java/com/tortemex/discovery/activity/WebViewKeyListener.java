/*
 * Intercepts the back key on press, but only while the web view has history to go back to. On the
 * start URL it closes the screen, and on any other page it runs the page's closeMark script.
 */
package com.tortemex.discovery.activity;

import android.view.KeyEvent;
import android.view.View;

class WebViewKeyListener implements View.OnKeyListener{
  final WebViewActivity activity;
  WebViewKeyListener(WebViewActivity paramWebViewActivity){
	activity = paramWebViewActivity;
  }
  public boolean onKey(View paramView,int paramInt,KeyEvent paramKeyEvent){
	if ((paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramInt == KeyEvent.KEYCODE_BACK) && (activity.webView.canGoBack())){
	  if (activity.webView.getUrl().equals(activity.url))
		  activity.finish();
	  else
		  this.activity.webView.loadUrl("javascript:closeMark()");
	  // Returning true consumes the key. Releases, other keys, and a view without history return
	  // false and get default handling.
	  return true;
	}
	return false;
  }
}
