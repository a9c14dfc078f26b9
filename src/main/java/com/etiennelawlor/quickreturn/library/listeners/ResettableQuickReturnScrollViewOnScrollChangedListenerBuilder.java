/*
 * Collects the view type, views and translation limits that the scroll view listener's constructor
 * copies from these package-private fields. Each setter returns the builder, so the calls chain
 * before build.
 */
package com.etiennelawlor.quickreturn.library.listeners;

import android.view.View;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

/**
 * Builder of the app's quick-return scroll view listener {@link ResettableQuickReturnScrollViewOnScrollChangedListener}.
 */
public class ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder {

    /**
     * The view type is fixed at construction. The other fields keep Java's defaults (null views, 0
     * limits) unless they are set.
     */
    final QuickReturnViewType viewType;
    View header;
    View footer;
    /**
     * If a limit is left at 0, the listener's clamp holds that total at 0, so that view never
     * moves.
     */
    int minHeaderTranslation;
    int minFooterTranslation;

    public ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder(QuickReturnViewType viewType) {
        this.viewType = viewType;
    }

    /** The header view. */
    public ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder header(View header) {
        this.header = header;
        return this;
    }

    /** The footer view. */
    public ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder footer(View footer) {
        this.footer = footer;
        return this;
    }

    /** How far up the header goes (negative). */
    public ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder minHeaderTranslation(int minHeaderTranslation) {
        this.minHeaderTranslation = minHeaderTranslation;
        return this;
    }

    /** How far down the footer goes. */
    public ResettableQuickReturnScrollViewOnScrollChangedListenerBuilder minFooterTranslation(int minFooterTranslation) {
        this.minFooterTranslation = minFooterTranslation;
        return this;
    }

    /**
     * Each call makes a new listener with its own totals, copied from the field values at that
     * moment. Setter calls made later do not reach listeners already built.
     */
    public ResettableQuickReturnScrollViewOnScrollChangedListener build() {
        return new ResettableQuickReturnScrollViewOnScrollChangedListener(this);
    }
}
