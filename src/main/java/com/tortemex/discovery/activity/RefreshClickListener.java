package com.tortemex.discovery.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
	final GetListenerActivity activity;

	RefreshClickListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// A tap closes the screen through activity.closeActivity(); the clicked view is ignored.
		activity.closeActivity();
	}
}
