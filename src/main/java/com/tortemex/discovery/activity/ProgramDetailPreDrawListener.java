/*
 * Measures the description view once, just before its first draw. If the full description width is
 * more than three times the measured width, it shows the expand arrow.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class ProgramDetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ProgramDetailActivity activity;

    ProgramDetailPreDrawListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.collapsedTextWidth = activity.descriptionText.getWidth();
        // The listener removes itself, so the measuring runs only once.
        activity.descriptionText.getViewTreeObserver().removeOnPreDrawListener(this);

        // Example: a collapsed width of 300 and a description width of 1000 give 1000 > 900, so
        // the arrow shows. A description width of -1 never shows it.
        if (activity.descriptionTextWidth != -1 && activity.descriptionTextWidth > 3 * activity.collapsedTextWidth) {

            activity.expandArrow.setVisibility(View.VISIBLE);
        }

        // Returning true lets this frame draw.
        return true;
    }
}
