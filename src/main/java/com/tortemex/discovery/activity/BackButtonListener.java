/*
 * Handles clicks on the web screen's back button. In auction mode it steps back through the web
 * history and closes the screen only when no history is left. Otherwise it closes the screen and,
 * when backToMain is set, opens the main screen.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class BackButtonListener implements View.OnClickListener{
  final WebViewActivity activity;
  BackButtonListener(WebViewActivity paramWebViewActivity){
	  activity = paramWebViewActivity;
  }
  public void onClick(View paramView){
	if (activity.webAppInterface.isauction)
	  if (activity.webView.canGoBack())
		  activity.webView.goBack();
	  else
		  activity.finish();
	else{
	  activity.finish();
	  if (activity.backToMain)
		  ActivityLauncher.openMain(activity);
	}
		
  }
}
