/*
 * Drag controller for the card edit list. It allows drags only on pinned rows and keeps the
 * floating view from crossing the row at the pinned-count position. It uses the adapter's pinned
 * count and records which position is being dragged when the float view is created.
 */
package com.tortemex.discovery.activity;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.CardListAdapter;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

class EditDragController extends DragSortController {

	final EditActivity activity;

	private final DragSortListView listView;
	private final CardListAdapter itemProvider;
	/**
	 * Recorded once from the first float view's height; -1 means not yet measured.
	 */
	private int floatItemHeight = -1;
	private int dragPosition;

	public EditDragController(EditActivity activity, DragSortListView dslv, CardListAdapter itemProvider) {
		super(dslv);
		this.activity = activity;
		this.listView = dslv;
		this.itemProvider = itemProvider;
	}

	// Only items before the pinned count can be dragged, and only when touched inside the list width.
	@Override
	public int startDragPosition(MotionEvent ev) {
		int position = super.dragHandleHitPosition(ev);
		int pinnedCount = itemProvider.getPinnedCount();
		if (position >= pinnedCount) {
			return -1;
		}
		int width = listView.getWidth();
		int x = (int) ev.getX();
		if (x >= width) {
			return -1;
		}
		return position;
	}

	@Override
	public View onCreateFloatView(int position) {
		// Remembered so onDragFloatView knows which side of the pinned boundary the drag began on.
		dragPosition = position;
		View floatView = super.onCreateFloatView(position);
		floatView.setBackgroundResource(R.drawable.drag_shadow);
		return floatView;
	}

	@Override
	public void onDestroyFloatView(View floatView) {
		super.onDestroyFloatView(floatView);
	}

	/**
	 * Keeps the floating view on its own side of the item at the pinned-count
	 * position.
	 */
	@Override
	public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
		// Child views are indexed from the first visible position, so the boundary row's child
		// index is pinnedCount minus this value.
		int itemPos = listView.getFirstVisiblePosition();
		int dividerHeight = listView.getDividerHeight();

		if (floatItemHeight == -1) {
			floatItemHeight = floatView.getHeight();
		}

		View item;
		int limit;

		// Example: with pinnedCount 3 and first visible 1, child 2 is the row at position 3. When
		// that row is scrolled off screen, getChildAt returns null and no clamp is applied.
		item = listView.getChildAt(itemProvider.getPinnedCount() -
				itemPos);
		if (item != null) {
			// When the drag started below the boundary, the float's top is held at least one
			// divider below the boundary row's bottom.
			if (dragPosition > itemProvider.getPinnedCount()) {
				limit = item.getBottom() + dividerHeight;
				if (floatPoint.y < limit) {
					floatPoint.y = limit;
				}
			} else {
				// Otherwise the float's bottom is held one divider above the boundary row's top,
				// which is why the float's height is subtracted.
				limit = item.getTop() - dividerHeight - floatView.getHeight();
				if (floatPoint.y > limit) {
					floatPoint.y = limit;
				}
			}
		}
	}

}
