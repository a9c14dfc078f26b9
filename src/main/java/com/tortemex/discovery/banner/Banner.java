/*
 * An auto-scrolling carousel built from a ViewPager and a row of indicator dots. setList expects
 * an extra padding page at each end of the list, with one dot per real page. startAutoScroll sends
 * message 1 to BannerHandler after 10 seconds, and the handler posts a ScrollTask that advances
 * the static currentPage. PageChangeListener maps padding positions back onto real pages. Once
 * scrolling goes idle it jumps there silently and restarts the timer. Touches pause the timer
 * while a finger is down.
 */
package com.tortemex.discovery.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Banner extends RelativeLayout {

	Context context;

	private LinearLayout indicatorLayout;

	ListView listView;
	ArrayList<View> views = null;
	ViewPager viewPager;
	/**
	 * Static, so every Banner instance shares it, together with the listener and ScrollTask. The
	 * value 1 is the first real page, after the leading padding page.
	 */
	static int currentPage = 1;




	/**
	 * Must match the what value that BannerHandler checks for.
	 */
	private final int messageWhat = 1;
	/**
	 * Holds the Banner weakly, so a pending message does not keep a released banner alive.
	 */
	private final BannerHandler handler = new BannerHandler(this);
	private final ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	/**
	 * Set on each page selection and cleared when the pager goes idle and the position is
	 * corrected.
	 */
	boolean pendingWrap = false;

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void addIndicator(int position) {
		ImageView imageView = (ImageView) inflate(context, R.layout.snippet_indicator, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 7;
		params.rightMargin = 7;
		imageView.setLayoutParams(params);
		// Every dot starts disabled; updateIndicator enables only the current one. The margins are
		// raw pixels.
		imageView.setEnabled(false);
		indicatorLayout.addView(imageView);

	}

	// 切换后更新指示图标
	final void updateIndicator(int position) {
		// Maps a pager position to a dot index. Position 0 gives the last dot, dot count plus 1
		// gives the first, and anything else gives position minus 1. With three real pages (five
		// views), positions 1 to 3 map to dots 0 to 2, 0 maps to 2, and 4 maps to 0. It is skipped
		// while the adapter is empty.
		int index = 0;
		if (viewPager.getAdapter().getCount() != 0) {
			for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
				indicatorLayout.getChildAt(i).setEnabled(false);
			}
			if (position == 0) {
				index = indicatorLayout.getChildCount() - 1;
			} else if (position == indicatorLayout.getChildCount() + 1) {
				index = 0;
			} else {
				index = position - 1;
			}
			indicatorLayout.getChildAt(index).setEnabled(true);
		}

	}

	public void startAutoScroll() {
		// Pending messages are removed first, so repeated calls restart the 10-second delay
		// instead of stacking extra advances.
		handler.removeMessages(messageWhat);
		handler.sendEmptyMessageDelayed(messageWhat, 10000);
	}

	public void stopAutoScroll() {
		handler.removeMessages(messageWhat);
	}

	public void release() {
		stopAutoScroll();
		// Also clears any other queued messages, then drops the view references.
		handler.removeCallbacksAndMessages(null);
		views = null;
		viewPager = null;
		context = null;
		indicatorLayout = null;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Holding a finger on the banner stops the timer, and lifting or cancelling restarts it.
		// The event still goes to super, so the pager can be swiped.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
			startAutoScroll();
			break;
		case MotionEvent.ACTION_CANCEL:
			startAutoScroll();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();


            viewPager = (ViewPager) this.findViewById(R.id.banner_vp_banner);
            // 替换ViewPager的Scroller以自定义滑动时间
            try {
                // The reflective swap depends on the private field name inside ViewPager. Any
                // exception, including a missing field, is swallowed, and the pager keeps its own
                // scroller.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                scroller = new BannerScroller(this, viewPager.getContext(),
                        new LinearInterpolator());
                field.set(viewPager, scroller);
            } catch (Exception e) {
                // 失败时使用默认Scroller
            }

            viewPager.setOnPageChangeListener(pageListener);
		indicatorLayout = (LinearLayout) findViewById(R.id.banner_ll_item);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes any touch that reaches the banner itself, including the initial down, so the
		// rest of that gesture is delivered here rather than to the containing views.
		return true;
	}

	/**
	 * The list must include both padding pages. For example, five views give three dots. The start
	 * position is the shared currentPage, which this does not reset, so a value left by another
	 * banner is reused.
	 */
	public void setList(ArrayList<View> list, ListView listView) {
		this.listView = listView;
		views = list;

		BannerPagerAdapter adapter = new BannerPagerAdapter(this, list);

		viewPager.setAdapter(adapter);
		indicatorLayout.removeAllViews();

		for (int i = 0; i < list.size() - 2; i++) {
			addIndicator(i);
		}
        viewPager.setCurrentItem(currentPage, false);
        startAutoScroll();

	}

    /**
     * Keeps a reference to the installed scroller; it stays null if the reflective swap failed.
     */
    private BannerScroller scroller;
}
