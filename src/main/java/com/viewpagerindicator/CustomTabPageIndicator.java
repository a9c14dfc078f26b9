package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;

/**
 * Tab indicator for a {@link ViewPager}, drawing a bar under the selected tab
 * and an optional red dot on each tab.
 */
public class CustomTabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/**
	 * Used when the adapter returns a null title, so every page still gets a tab.
	 */
	private static final CharSequence EMPTY_TITLE = "";

	/**
	 * A {@link android.support.v4.view.ViewPager.OnPageChangeListener} to be
	 * used by the view pager of the indicator.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	/** The previous/current selecting position. */
	private int selectedPosition;

	/** The next selecting item. */
	private int nextPosition;

	/** The current set item. */
	private int currentItem;

	/** The last state of scrolling. */
	private int scrollState;

	/** The strip of tabs. */
	private final IcsLinearLayout tabStrip;

	/** The tab width policy. */
	private int tabWidth;

	/** The paint for drawing the indicator bar. */
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** The height of indicator bar. */
	private final int indicatorHeight;

	/** The offset of position while the page swiping. */
	private float positionOffset;

	/** The view pager to associated with this indicator. */
	ViewPager viewPager;

	/** The pending scroll runnable. */
	Runnable pendingScroll;

	/**
	 * The listener for re-selected tabs.
	 */
	TabPageIndicator.OnTabReselectedListener tabReselectedListener;

	/** The listener for click on tabs. */
	private final View.OnClickListener tabClickListener = new c(this);

	public CustomTabPageIndicator(Context context) {
		this(context, null);
	}

	public CustomTabPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.customTabPageIndicatorStyle);
	}

	public CustomTabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setHorizontalScrollBarEnabled(false);

		final int defaultIndicatorColor = getResources().getColor(R.color.red_teacher_color);
		final int defaultIndicatorHeight =  getResources().getDimensionPixelSize(R.dimen.indicator_height);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabPageIndicator, defStyle, 0);
		// Styleable index 0 is the bar color and index 1 the bar height. Both fall back to the
		// resource defaults.
		indicatorPaint.setColor(typedArray.getColor(0, defaultIndicatorColor));
		// The dimension is a float and is truncated to whole pixels.
		indicatorHeight = (int) typedArray.getDimension(1, defaultIndicatorHeight);
		typedArray.recycle();

		this.tabStrip = new IcsLinearLayout(context, R.attr.customTabPageIndicatorStyle);
		this.tabStrip.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// The strip wraps its content width, so it can be wider than this view and scroll
		// horizontally.
		addView(this.tabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Scroll smoothly to a given tab.
	 */
	private void scrollToTab(int tabIndex) {
		// Replaces any queued scroll so that only the latest target runs; post defers it to a
		// later pass of the UI thread.
		final View tabView = tabStrip.getChildAt(tabIndex);
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
		pendingScroll = new d(this, tabView);
		post(pendingScroll);
	}

	/**
	 * Adds a new tab to the slide strip.
	 */
	private void addTab(final int index, final CharSequence text) {
		final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Inflated without a parent; the layout params are supplied when the tab is added to the
		// strip.
		final View tabView = layoutInflater.inflate(R.layout.tab_item_custom, null);
		final TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_text);
		// The tag holds the page index of this tab.
		tabView.setTag(index);
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		tabTextView.setText(text);
		// Weight 1 on every tab splits any leftover strip width equally among them.
		tabStrip.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * Notify the PageIndicator that the data has changed.
	 */
	public void notifyDataSetChanged() {
		// Requires a bound ViewPager that has an adapter. All tabs are rebuilt from scratch.
		tabStrip.removeAllViews();
		final PagerAdapter adapter = viewPager.getAdapter();
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			addTab(i, title);
		}
		if (currentItem >= count) {
			currentItem = count - 1;
		}
		setCurrentItem(currentItem);
		requestLayout();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-posts a scroll that onDetachedFromWindow removed from the queue.
		if (pendingScroll != null) {
			post(pendingScroll);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The runnable stays referenced so that it can run again after reattach.
		if (pendingScroll != null) {
			CustomTabPageIndicator.this.removeCallbacks(pendingScroll);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(viewPager == null) {
			return;
		}

		final PagerAdapter adapter = viewPager.getAdapter();
		final int count = adapter.getCount();
		// With no pages there is nothing to draw.
		if(count == 0) {
			return;
		}

		// A stale selection past the last page is moved to the last page, and the bar is skipped
		// for this frame.
		if(selectedPosition >= count) {
			setCurrentItem(count - 1);
			return;
		}

		// onPageScrolled sets position + 1, so on the last page the next position is clamped to
		// it.
		nextPosition = nextPosition >= count ? count - 1 : nextPosition;

		final View current = tabStrip.getChildAt(selectedPosition);
		final View next = tabStrip.getChildAt(nextPosition);
		if (current == null || next == null) {
			return;
		}

		// The edges are interpolated between the two tabs. Example: current 0..100, next 100..220
		// and offset 0.5 give 50..160.
		float indicatorLeft = current.getLeft() + positionOffset * (next.getLeft() - current.getLeft());
		float indicatorRight = current.getRight() + positionOffset * (next.getRight() - current.getRight());
		// The bar is inset 40 px on each side and ends at the bottom edge. Example: height 96,
		// indicator height 6 and top padding 0 give a top of 92, so the bar is 4 px tall.
		canvas.drawRect(indicatorLeft + 40, getPaddingTop() + getHeight() - indicatorHeight + 2, indicatorRight - 40, getHeight(), indicatorPaint);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		// The strip is stretched to fill the viewport only when the width is exact.
		setFillViewport(lockedExpanded);
		final int childCount = tabStrip.getChildCount();
		// Example at 1080 px: more than two tabs gives 432 each, two tabs give 540, and one tab or
		// an unspecified width gives -1.
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		// After a width change in exact mode, the current item is re-applied so the selected tab
		// is scrolled back into view.
		if (lockedExpanded && oldWidth != newWidth && viewPager != null) {
			// Recenter the tab display if we're at a new (scrollable) size.
			setCurrentItem(currentItem);
		}
	}


	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		selectedPosition = position;
		// The bar always moves toward the page on the right, in proportion to the offset.
		nextPosition = position + 1;
		this.positionOffset = positionOffset;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		// Snaps the bar only when no swipe is in progress. During a swipe, onPageScrolled keeps
		// moving it.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			selectedPosition = position;
			nextPosition = position;
			positionOffset = 0;
			invalidate();
		}
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
		//小红点
		setRedVisible(false, position);
	}

	/* (non-Javadoc)
	 * @see com.viewpagerindicator.PageIndicator#setCurrentItem(int)
	 */
	@Override
	public void setCurrentItem(int item) {
		// Every selection requires a bound pager.
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}

		currentItem = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabStrip.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabStrip.getChildAt(i);
			final TextView textView = (TextView)child.findViewById(R.id.tab_text);
			final boolean isSelected = i == item;
			// Every tab is reset to white first, and only the selected tab then gets the highlight
			// color and is scrolled to.
			child.setSelected(isSelected);
			//设置字体颜色
			textView.setTextColor(getResources().getColor(R.color.white));
			if (isSelected) {
				scrollToTab(item);
				//设置当前选择主题颜色
				textView.setTextColor(getResources().getColor(R.color.red_teacher_color));
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.viewpagerindicator.PageIndicator#setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener)
	 */
	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Sets the listener that will be called when the user reselects the current
	 * tab.
	 *
	 * @param listener Listener to set
	 */
	public void setOnTabReselectedListener(TabPageIndicator.OnTabReselectedListener listener) {
		this.tabReselectedListener = listener;
	}

	/**
	 * 设置某个position上的小红点是否隐藏
	 * @param isShow
	 * @param position
	 */
	public void setRedVisible(boolean isShow, int position){
		// The position must be an existing tab index, and its layout must contain iv_red.
		View currentItem = this.tabStrip.getChildAt(position);
		ImageView red = (ImageView) currentItem.findViewById(R.id.iv_red);
		if (isShow) {
			red.setVisibility(View.VISIBLE);
		} else {
			red.setVisibility(View.GONE);
		}
	}

	/* (non-Javadoc)
	 * @see com.viewpagerindicator.PageIndicator#setViewPager(android.support.v4.view.ViewPager)
	 */
	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing. A previous pager has its listener cleared.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		// The adapter is required because notifyDataSetChanged builds one tab per page from it.
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager = view;
		view.setOnPageChangeListener(this);
		// Builds the tabs and selects currentItem, which is 0 on the first binding.
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see com.viewpagerindicator.PageIndicator#setViewPager(android.support.v4.view.ViewPager, int)
	 */
	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// Overrides the selection that setViewPager just applied.
		setCurrentItem(initialPosition);
	}


}
