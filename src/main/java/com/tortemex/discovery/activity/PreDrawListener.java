/*
 * Measures the details text once, just before its first draw, and records its laid-out width as
 * collapsedWidth. It then shows the expand button when the full text is wider than four collapsed
 * lines.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ProgramDetailBookActivity activity;

    PreDrawListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        this.activity.collapsedWidth = this.activity.detailsText.getWidth();
        // Removing the listener at once makes this check run a single time.
        this.activity.detailsText.getViewTreeObserver().removeOnPreDrawListener(this);
        // show the expand button when the text needs more than four lines
        if (this.activity.fullTextWidth != -1 && this.activity.fullTextWidth > this.activity.collapsedWidth * 4) {
            this.activity.expandButton.setVisibility(View.VISIBLE);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
