/*
 * On each scroll, onScroll finds the nearest pinned row at or above the first visible item. When
 * that section changes, it asks the adapter for a fresh view of the row and measures it. It then
 * lays the view out at pinnedY, so dispatchDraw paints it and a shadow strip over the already
 * drawn rows. With no pinned row above, nothing is drawn.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Draws an optional pinned view over the list rows: the row of the section the list is scrolled
 * into (a row whose view type the PinnedHeaderAdapter pins), pushed up by the next one.
 */
public class PinnedSectionListView extends LoadMoreListView {

	private View pinnedView;

	private int pinnedWidth;

	private int pinnedHeight;

	private int pinnedY;

	private boolean pinnedVisible;

	/**
	 * -1 means no section is pinned; onScroll rebuilds the pinned view only when the found section
	 * differs from this.
	 */
	private int pinnedPosition = -1;

	private boolean shadowVisible = true;

	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x40000000, 0x00000000 });

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedVisible) {
			drawChild(canvas, pinnedView, getDrawingTime());
			if (shadowVisible) {
				int bottom = pinnedY + pinnedHeight;
				// The shadow is 4 dp tall under the pinned view's bottom edge, e.g. 8 px at
				// density 2, so it follows the view when it is pushed up.
				shadow.setBounds(0, bottom, pinnedWidth, bottom + (int) (4 * getResources().getDisplayMetrics().density));
				shadow.draw(canvas);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		int section = -1;
		// The start is clamped to the last item, so an empty list starts at -1, skips the loop and
		// hides the pinned view.
		for (int p = Math.min(firstVisibleItem, totalItemCount - 1); p >= 0 && section < 0; p--) {
			if (isPinned(p)) {
				section = p;
			}
		}
		if (section < 0) {
			pinnedVisible = false;
			pinnedPosition = -1;
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			// A null convertView makes the adapter build a separate view rather than reuse a row
			// that is on screen.
			View row = getAdapter().getView(section, null, this);
			if (row.getLayoutParams() == null) {
				row.setLayoutParams(generateDefaultLayoutParams());
			}
			setPinnedHeaderView(row, 0);
			pinnedPosition = section;
			measureChild(row, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			pinnedWidth = row.getMeasuredWidth();
			pinnedHeight = row.getMeasuredHeight();
		}
		// The next pinned row pushes this one up as it reaches it.
		pinnedY = 0;
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(firstVisibleItem + i)) {
				View next = getChildAt(i);
				if (next != null && next.getTop() < pinnedHeight) {
					// With pinnedHeight 40 and the next pinned row's top at 25, pinnedY is -15, so
					// the view slides 15 px up; only the first later pinned row is checked.
					pinnedY = next.getTop() - pinnedHeight;
				}
				break;
			}
		}
		pinnedView.layout(0, pinnedY, pinnedWidth, pinnedY + pinnedHeight);
		pinnedVisible = true;
		invalidate();
	}

	private boolean isPinned(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			// List positions count header views; subtracting them indexes the wrapped adapter.
			position -= getHeaderViewsCount();
		}
		if (!(adapter instanceof PinnedHeaderAdapter) || position < 0 || position >= adapter.getCount()) {
			return false;
		}
		return ((PinnedHeaderAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	public void setShadowVisible(boolean shadowVisible) {
		this.shadowVisible = shadowVisible;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedView != null) {
			measureChild(pinnedView, widthMeasureSpec, heightMeasureSpec);
			pinnedWidth = pinnedView.getMeasuredWidth();
			pinnedHeight = pinnedView.getMeasuredHeight();
		}
	}

	public void setPinnedHeaderView(View pinnedView, int pinnedY) {
		this.pinnedView = pinnedView;
		// The view stays hidden until the next onScroll has laid it out.
		this.pinnedVisible = false;
		this.pinnedY = pinnedY;
	}
}
