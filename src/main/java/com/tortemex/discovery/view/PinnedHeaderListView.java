package com.tortemex.discovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an optional pinned view over the list rows.
 */
public class PinnedHeaderListView extends LoadMoreListView {

	private View pinnedView;

	private int pinnedWidth;

	private int pinnedHeight;

	private int pinnedY;

	private boolean pinnedVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after super.dispatchDraw so it sits on top of the rows.
		if (pinnedVisible) {
			drawChild(canvas, pinnedView, getDrawingTime());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedView != null) {
			// Measured with the list's own specs; the size is stored for later use.
			measureChild(pinnedView, widthMeasureSpec, heightMeasureSpec);
			pinnedWidth = pinnedView.getMeasuredWidth();
			pinnedHeight = pinnedView.getMeasuredHeight();
		}
	}

	/**
	 * Each new view starts hidden; pinnedY is stored as given.
	 */
	public void setPinnedHeaderView(View pinnedView, int pinnedY) {
		this.pinnedView = pinnedView;
		this.pinnedVisible = false;
		this.pinnedY = pinnedY;
	}
}
