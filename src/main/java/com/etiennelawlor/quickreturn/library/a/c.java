package com.etiennelawlor.quickreturn.library.a;

import android.view.View;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

/**
 * Builder of the app's quick-return list listener {@link a}.
 */
public class c {

    final QuickReturnViewType viewType;
    View header;
    View extraFooter;
    View footer;
    int minHeaderTranslation;
    int minFooterTranslation;
    boolean snappable;

    public c(QuickReturnViewType viewType) {
        this.viewType = viewType;
    }

    /** The header view. */
    public c a(View header) {
        this.header = header;
        return this;
    }

    /** A second footer view, moved with the footer. */
    public c b(View extraFooter) {
        this.extraFooter = extraFooter;
        return this;
    }

    /** The footer view. */
    public c c(View footer) {
        this.footer = footer;
        return this;
    }

    /** How far up the header goes (negative). */
    public c a(int minHeaderTranslation) {
        this.minHeaderTranslation = minHeaderTranslation;
        return this;
    }

    /** How far down the footers go. */
    public c b(int minFooterTranslation) {
        this.minFooterTranslation = minFooterTranslation;
        return this;
    }

    /** Whether the views snap fully in or out when the list comes to rest. */
    public c a(boolean snappable) {
        this.snappable = snappable;
        return this;
    }

    public a a() {
        return new a(this);
    }
}
