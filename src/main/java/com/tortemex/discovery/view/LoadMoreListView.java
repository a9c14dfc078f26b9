/*
 * List view that asks an OnLoadMoreListener for the next page when a scroll comes to rest or
 * flings with the last row visible, showing a progress spinner in a footer while it loads. The
 * view registers itself as its own scroll listener through super in init. setOnScrollListener only
 * stores an outer listener, which both callbacks forward to first. The loading flag set when a
 * load fires blocks further requests until finishLoading or setNoMoreToLoad clears it.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;

import org.quanqi.circularprogress.CircularProgressView;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private RelativeLayout footerView;
    private CircularProgressView progressView;
    private boolean loading = false; //是否正在加载
    /**
     * Loads fire only while this is false; setting it true through setmIsCanLoadMore makes a
     * scroll to the end hide the spinner instead.
     */
    private boolean canLoadMore = false; // 是不可以加载 默认可以加载
    private OnLoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener scrollListener;

    private int lastPosition = 0;
    private int lastTop = 0;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setFooterDividersEnabled(false);

        setOverScrollMode(OVER_SCROLL_NEVER);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化footerView
        footerView = (RelativeLayout) inflater.inflate(R.layout.layout_footer, this, false);
        progressView = (CircularProgressView) footerView.findViewById(R.id.progress_view);
        addFooterView(footerView);
        // Calling super matters because the override of setOnScrollListener only stores the outer
        // listener and would never register this view.
        super.setOnScrollListener(this);
    }

    private void notifyLoadMore() {
        if (loadMoreListener != null)
            loadMoreListener.onLoadMore();

    }

    public void hideFooter() {
        footerView.setVisibility(GONE);
    }

    /**
     * The old footer is removed before the new one is added, so only one footer exists, and the
     * new one stays hidden until showFooter.
     */
    public void setFooterLayout(int layoutResId) {

        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        removeFooterView(footerView);
        footerView = (RelativeLayout) inflater.inflate(layoutResId, this, false);
        addFooterView(footerView);
        hideFooter();
    }

    public void showFooter() {
        footerView.setVisibility(VISIBLE);
    }

    /**
     * Clearing loading lets the next scroll to the end fire another load.
     */
    public void finishLoading() {
        try {
            this.loading = false;
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (loadMoreListener != null) {
            //如果总的条数刚好满屏，说明没有下一页了，那就别加载了

            if (visibleItemCount == totalItemCount) {
                progressView.setVisibility(GONE);

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            view.invalidateViews();
        }
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            // getCount includes the footer view, so this holds when the footer row is the last
            // visible position.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {


                //获取最后一个visableItem在屏幕上的位置
                View lastVisableItemView = view.getChildAt(view.getChildCount()-1);
                // If the child lookup or the screen location fails, the exception is swallowed and
                // loc stays {0, 0}, so y is 0 and the check below blocks the load.
                int[] loc = new int[2];
                try{
                    lastVisableItemView.getLocationOnScreen(loc);
                }catch (Exception e){}
                int y = loc[1];

                // lastPosition and lastTop are only ever set to 0, so this needs a non-zero last
                // visible position and a non-zero screen y. No new request while one is loading.
                if (!loading && view.getLastVisiblePosition() != lastPosition && lastTop != y) {
                    if (!canLoadMore) {
                        progressView.setVisibility(View.VISIBLE);
                        this.loading = true;

                        notifyLoadMore();
                        return;
                    } else {
                        progressView.setVisibility(View.GONE);
                    }
                }
            }
            lastPosition = 0;
            lastTop = 0;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setFooterBackground(int color) {
        if (footerView != null)
            footerView.setBackgroundColor(color);
    }
    //设置没有更多
    public void setNoMoreToLoad() {
        // Removing the footer also removes the spinner; in this class, only setFooterLayout adds a
        // footer again.
        this.loading = false;
        try {
            removeFooterView(footerView);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Overridden so outside listeners are called from onScroll and onScrollStateChanged instead of
     * replacing this view's own listener.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    public void setmIsCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
