/*
 * Manages downloads in two ViewPager tabs: the downloaded fragment at position 0 and the
 * downloading fragment at position 1. The header's edit button switches edit mode, which expands
 * the layout, hides the mini player and passes the mode to the fragment on the current tab. In
 * edit mode, the mini player's play callbacks act on that tab's selection. Any page scroll leaves
 * edit mode, and selecting a page animates the bars back into place and posts an EventBus event. A
 * broadcast receiver for download updates is registered in onCreate and unregistered in onDestroy.
 */
package com.tortemex.discovery.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.DownloadedFragment;
import com.tortemex.discovery.fragment.DownloadingFragment;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

import de.greenrobot.event.EventBus;

public class DownloadActivity extends MiniPlayBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, HeaderViewProvider {
    private DownloadStatusReceiver downloadReceiver;
    private ViewPager viewPager;
    private CustomTabPageIndicator tabIndicator;
    DownloadedFragment downloadedFragment;
    DownloadingFragment downloadingFragment;
    /**
     * Index of the selected tab: 0 is downloaded and 1 is downloading. Fragment calls are keyed on
     * this value.
     */
    private int currentPosition;
    private ImageView backButton;
    private TextView editText;
    private boolean editMode = false;

    private void toggleEditMode() {
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * Animates the mini player and the tab indicator back to translationY 0 over 100 ms, undoing
     * any offset from scrolling. Either view is skipped when null.
     */
    private void resetTranslation() {
        View miniPlayerLayout = getMiniPlayerLayout();
        View indicatorLayout = tabIndicator;
        ObjectAnimator animator = null;
        if (miniPlayerLayout != null) {
            animator = ObjectAnimator.ofFloat(miniPlayerLayout, "translationY",
                    miniPlayerLayout.getTranslationY(), 0f);
            animator.setDuration(100L);
            animator.start();
        }

        if (indicatorLayout != null) {
            animator = ObjectAnimator.ofFloat(indicatorLayout, "translationY",
                    indicatorLayout.getTranslationY(), 0f);
            animator.setDuration(100L);
            animator.start();
        }
    }

    /**
     * Fragments found by tag are reused only when restoring from saved state; a fresh start always
     * builds new ones.
     */
    private void initFragments(Bundle savedState) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("downloaded");
        downloadedFragment = savedState == null || fragment == null ? new DownloadedFragment() : (DownloadedFragment) fragment;

        fragment = getSupportFragmentManager().findFragmentByTag("downloading");
        downloadingFragment = savedState == null || fragment == null ? new DownloadingFragment() : (DownloadingFragment) fragment;
    }

    /**
     * Affects only the fragment on the current tab; any position other than 0 or 1 is ignored.
     */
    private void setFragmentEditMode(boolean editMode) {
        if (currentPosition == 0) {
            downloadedFragment.setEditMode(editMode);
        } else if (currentPosition == 1) {
            downloadingFragment.setEditMode(editMode);
        }
    }

    /**
     * The header is attached before its views are looked up. Its back and edit views both route to
     * onClick.
     */
    private void addHeaderView() {
        View headerLayout = getLayoutInflater().inflate(R.layout.download_header, null);
        attachView(headerLayout);
        TextView title = (TextView) headerLayout.findViewById(R.id.top_title);
        title.setText(R.string.download);

        backButton = (ImageView) headerLayout.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        editText = (TextView) headerLayout.findViewById(R.id.edit);
        editText.setOnClickListener(this);
    }

    /**
     * exitEditMode and enterEditMode are mirror images: layout, mini player, flag, button label,
     * then the fragment's mode.
     */
    private void exitEditMode() {
        toggleExpandLayout(false);
        showMiniPlayer();
        editMode = false;
        editText.setText(R.string.edit);
        setFragmentEditMode(false);
    }

    private void enterEditMode() {
        toggleExpandLayout(true);
        hideMiniPlayer();
        editMode = true;
        editText.setText(R.string.cancel);
        setFragmentEditMode(true);
    }


    @Override
    public void setStatusTextPlaying() {

        super.setStatusTextPlaying();
    }

    @Override
    public void setCountText(int i) {
        super.setCountText(i);
    }

    /**
     * In edit mode, the play-ready callback clears the current tab's selection.
     */
    @Override
    protected void onPlayReady() {
        if (editMode) {
            if (currentPosition == 0) {
                downloadedFragment.resetSelection();
            } else if (currentPosition == 1) {
                downloadingFragment.resetSelection();
            }
        }
    }

    /**
     * In edit mode, the pause callback selects every item on the current tab.
     */
    @Override
    protected void onPlayPaused() {
        if (editMode) {
            if (currentPosition == 0) {
                downloadedFragment.selectAll();
            } else if (currentPosition == 1) {
                downloadingFragment.selectAll();
            }
        }
    }

    /**
     * The resume callback deletes the selected items on the current tab.
     */
    @Override
    protected void onPlayResumed() {
        if (currentPosition == 0) {
            downloadedFragment.deleteSelected();
        } else if (currentPosition == 1) {
            downloadingFragment.deleteSelected();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                toggleEditMode();
                break;
            default:
                break;
        }
    }

    /**
     * The starting tab comes from the "currentPosition" extra and defaults to 0. Fragments must
     * exist before the pager adapter is set.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int position = getIntent().getIntExtra("currentPosition", 0);

        setContentView(R.layout.activity_download);
        initFragments(bundle);
        addHeaderView();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager()));
        tabIndicator = (CustomTabPageIndicator) findViewById(R.id.tab_indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Listens for the five download update actions for as long as the activity lives.
        downloadReceiver = new DownloadStatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update");
        intentFilter.addAction("update_finish");
        intentFilter.addAction("update_progress");
        intentFilter.addAction("update_total");
        intentFilter.addAction("update_delete");
        registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * The receiver is unregistered before super.onDestroy, matching its registration in onCreate.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
        viewPager = null;
        tabIndicator = null;
        downloadedFragment = null;
        downloadingFragment = null;
        backButton = null;
        editText = null;
    }

    /**
     * The tab indicator is the anchor given to the header view contract.
     */
    @Override
    public View getAnchorView() {
        return tabIndicator;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Fires on every scroll step, so edit mode never carries over from one tab to another.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
        exitEditMode();
    }

    /**
     * Updates the tab index before anything else, because edit and selection calls use it.
     */
    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
        resetTranslation();
        EventBus.getDefault().post("EVENT_DOWNLOAD_LIST_PAGE_CHANGED");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void setStatusTextLoading() {
        super.setStatusTextLoading();
    }


}
