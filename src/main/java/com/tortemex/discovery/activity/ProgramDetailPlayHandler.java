/*
 * Handler that gets the activity through getReferent and returns when it is null. Message 100,
 * sent by the audio adapter, carries a play ImageView in obj; the handler starts that view's
 * AnimationDrawable background. Any other message code is ignored.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class ProgramDetailPlayHandler extends WeakReferenceHandler<ProgramDetailActivity> {
	
	public ProgramDetailPlayHandler(ProgramDetailActivity a) {
		super(a);
	}

	@Override
	public void handleMessage(Message message) {
		ProgramDetailActivity activity = getReferent();
		if (activity == null) {
			return;
		}
		switch (message.what) {
		  case 100:
			  AnimationDrawable pagerPlayAnimation = (AnimationDrawable) ((ImageView) message.obj).getBackground();
			  pagerPlayAnimation.start();
			  break;
		}
	}
	
}
