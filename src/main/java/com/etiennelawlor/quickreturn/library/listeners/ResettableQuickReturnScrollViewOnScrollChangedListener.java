package com.etiennelawlor.quickreturn.library.listeners;

import android.view.View;
import android.widget.ScrollView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;

/**
 * The app's quick-return scroll view listener (a fork of the library's
 * QuickReturnScrollViewOnScrollChangedListener): moves the header up and the footer down as
 * the view scrolls and forwards every event to an extra listener. Built by {@link ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder}.
 */
public class ResettableQuickReturnScrollViewOnScrollChangedListener implements NotifyingScrollView.OnScrollChangedListener {

    private final QuickReturnViewType viewType;
    private final View header;
    private final View footer;
    private final int minHeaderTranslation;
    private final int minFooterTranslation;
    private NotifyingScrollView.OnScrollChangedListener extraListener;

    private int headerDiffTotal;
    private int footerDiffTotal;

    ResettableQuickReturnScrollViewOnScrollChangedListener(ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder builder) {
        viewType = builder.viewType;
        header = builder.header;
        footer = builder.footer;
        minHeaderTranslation = builder.minHeaderTranslation;
        minFooterTranslation = builder.minFooterTranslation;
    }

    /** Sets a listener that gets every scroll event too. */
    public void setExtraOnScrollChangedListener(NotifyingScrollView.OnScrollChangedListener listener) {
        extraListener = listener;
    }

    /** Brings the header and the footer back into view. */
    public void showHeaderAndFooter() {
        headerDiffTotal = 0;
        footerDiffTotal = 0;
        if (header != null) {
            header.setTranslationY(0);
        }
        if (footer != null) {
            footer.setTranslationY(0);
        }
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (extraListener != null) {
            extraListener.onScrollChanged(scrollView, l, t, oldl, oldt);
        }
        int diff = oldt - t;
        if (viewType != QuickReturnViewType.FOOTER) {
            headerDiffTotal = Math.min(Math.max(headerDiffTotal + diff, minHeaderTranslation), 0);
            header.setTranslationY(headerDiffTotal);
        }
        if (viewType != QuickReturnViewType.HEADER) {
            footerDiffTotal = Math.min(Math.max(footerDiffTotal + diff, -minFooterTranslation), 0);
            footer.setTranslationY(-footerDiffTotal);
        }
    }
}
