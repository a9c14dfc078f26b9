/*
 * Records the intro text view's width just before its first draw. It shows the expand icon when
 * introTextWidth exceeds three times that width; for example, 1000 against a width of 300 shows
 * it, since 1000 > 900.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

class WidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public boolean onPreDraw() {
        activity.introWidthLimit = activity.introText.getWidth();
        // Removing itself keeps this from running on every later draw.
        activity.introText.getViewTreeObserver().removeOnPreDrawListener(this);
        // An introTextWidth of -1 skips the check.
        if (activity.introTextWidth != -1 && activity.introTextWidth > 3 * activity.introWidthLimit) {
            activity.expandIcon.setVisibility(View.VISIBLE);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }

    final OtherPersonalPageActivity activity;

    WidthPreDrawListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
