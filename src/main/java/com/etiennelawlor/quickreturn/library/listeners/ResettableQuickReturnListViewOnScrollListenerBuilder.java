package com.etiennelawlor.quickreturn.library.listeners;

import android.view.View;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

/**
 * Builder of the app's quick-return list listener {@link ResettableQuickReturnListViewOnScrollListener}.
 */
public class ResettableQuickReturnListViewOnScrollListenerBuilder {

    final QuickReturnViewType viewType;
    View header;
    View extraFooter;
    View footer;
    int minHeaderTranslation;
    int minFooterTranslation;
    boolean snappable;

    public ResettableQuickReturnListViewOnScrollListenerBuilder(QuickReturnViewType viewType) {
        this.viewType = viewType;
    }

    /** The header view. */
    public ResettableQuickReturnListViewOnScrollListenerBuilder header(View header) {
        this.header = header;
        return this;
    }

    /** A second footer view, moved with the footer. */
    public ResettableQuickReturnListViewOnScrollListenerBuilder extraFooter(View extraFooter) {
        this.extraFooter = extraFooter;
        return this;
    }

    /** The footer view. */
    public ResettableQuickReturnListViewOnScrollListenerBuilder footer(View footer) {
        this.footer = footer;
        return this;
    }

    /** How far up the header goes (negative). */
    public ResettableQuickReturnListViewOnScrollListenerBuilder minHeaderTranslation(int minHeaderTranslation) {
        this.minHeaderTranslation = minHeaderTranslation;
        return this;
    }

    /** How far down the footers go. */
    public ResettableQuickReturnListViewOnScrollListenerBuilder minFooterTranslation(int minFooterTranslation) {
        this.minFooterTranslation = minFooterTranslation;
        return this;
    }

    /** Whether the views snap fully in or out when the list comes to rest. */
    public ResettableQuickReturnListViewOnScrollListenerBuilder isSnappable(boolean snappable) {
        this.snappable = snappable;
        return this;
    }

    public ResettableQuickReturnListViewOnScrollListener build() {
        return new ResettableQuickReturnListViewOnScrollListener(this);
    }
}
