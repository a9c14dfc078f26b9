package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;

/**
 * Base activity that feeds every touch to a GestureDetector driven by TouchGestureListener and
 * calls onTouchUp on each ACTION_UP. The empty fling and scroll hooks are left for subclasses, and
 * onCreate measures screenWidth and swipeThreshold for them.
 */
public class TouchEventBaseActivity extends MiniPlayBaseActivity {
	int screenWidth;
	int swipeThreshold;
	private GestureDetector gestureDetector2;
	final float swipeRatio = 0.65f;

	void onFlingUp(float x) {
	}

	void onFlingDown(float y) {
	}

	void onScrollProgress(float percent) {
	}

	void onScroll2(float percent) {
	}

	void onTouchUp() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				onTouchUp();
			break;
		}
		// The detector sees each event before the views do, and super still dispatches it so child
		// views keep working; gestureDetector2 exists only after onCreate.
		gestureDetector2.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		gestureDetector2 = new GestureDetector(this, new TouchGestureListener(this));
		// The action bar size, converted to pixels, serves as the swipe distance threshold.
		swipeThreshold = (int) getResources().getDimension(R.dimen.actionbar_size);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		FMApplication.getInstance().cancelRequests("tag_updateResource");
	}
}
