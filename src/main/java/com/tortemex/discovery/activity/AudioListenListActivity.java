/*
 * Hosts two ranking pages in a ViewPager under a tab indicator, with the audio's title in a header
 * above them. Pages register through the PageHost methods under their page index. Every touch is
 * first dispatched normally, then passed to the current page's PageAware, whose answer makes the
 * header visible or invisible. While the current page is unregistered, the header keeps its state.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.AudioListFragment;
import com.tortemex.discovery.fragment.AudioListSingleFragment;
import com.tortemex.discovery.gesture.PageAware;
import com.tortemex.discovery.gesture.PageHost;
import com.tortemex.discovery.model.DemandAudio;
import com.viewpagerindicator.CustomTabPageIndicator;

/**
 * The listener ranking of one audio (extras "id" and "audio"): page 0 the
 * ranking of this audio, page 1 the overall ranking. The audio's title sits over the pages and
 * gives way while the page's list is scrolled away from its top.
 */
public class AudioListenListActivity extends BaseActivity implements PageHost {

    Fragment singleListFragment;
    Fragment listFragment;
    /**
     * Keyed by page index, so it can be looked up with ViewPager.getCurrentItem.
     */
    private final SparseArray<PageAware> pages = new SparseArray<PageAware>();
    private ViewPager pager;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "audio" extra leaves the title empty instead of failing.
        DemandAudio audio = getIntent().getParcelableExtra("audio");
        showBackTitleBar(getString(R.string.listen_rank_title));
        setContentView(R.layout.activity_audio_listen_list);

        // The single-audio page gets the whole extras bundle, so it sees both "id" and "audio".
        singleListFragment = AudioListSingleFragment.newInstance(getIntent().getExtras());
        listFragment = AudioListFragment.newInstance();

        header = findViewById(R.id.header);
        ((TextView) findViewById(R.id.audio_title)).setText(audio == null ? "" : audio.getTitle());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ListenListPagerAdapter(this, getSupportFragmentManager()));
        ((CustomTabPageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Normal dispatch runs first, so the page's views handle the event before the header state
        // is set. The method returns that dispatch's result.
        boolean handled = super.dispatchTouchEvent(ev);
        // pager is null until onCreate sets it, so touches that arrive earlier skip the header
        // update.
        PageAware page = pager == null ? null : pages.get(pager.getCurrentItem());
        if (page != null) {
            header.setVisibility(page.onTouch(ev) ? View.VISIBLE : View.INVISIBLE);
        }
        return handled;
    }

    @Override
    public void registerPage(PageAware page, int index) {
        pages.put(index, page);
    }

    @Override
    public void unregisterPage(PageAware page, int index) {
        // The identity check stops a page that is leaving from removing a newer page registered at
        // the same index.
        if (pages.get(index) == page) {
            pages.remove(index);
        }
    }
}
