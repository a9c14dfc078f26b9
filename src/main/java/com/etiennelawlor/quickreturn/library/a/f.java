package com.etiennelawlor.quickreturn.library.a;

import android.view.View;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

/**
 * Builder of the app's quick-return scroll view listener {@link d}.
 */
public class f {

    final QuickReturnViewType viewType;
    View header;
    View footer;
    int minHeaderTranslation;
    int minFooterTranslation;

    public f(QuickReturnViewType viewType) {
        this.viewType = viewType;
    }

    /** The header view. */
    public f a(View header) {
        this.header = header;
        return this;
    }

    /** The footer view. */
    public f b(View footer) {
        this.footer = footer;
        return this;
    }

    /** How far up the header goes (negative). */
    public f a(int minHeaderTranslation) {
        this.minHeaderTranslation = minHeaderTranslation;
        return this;
    }

    /** How far down the footer goes. */
    public f b(int minFooterTranslation) {
        this.minFooterTranslation = minFooterTranslation;
        return this;
    }

    public d a() {
        return new d(this);
    }
}
