/*
 * Drives a quick-return header and footer from AbsListView scroll callbacks. onScroll turns each
 * change in the list's scroll offset into running totals, clamps them to the configured limits and
 * applies them as translationY. onScrollStateChanged snaps those totals to fully shown or fully
 * hidden once scrolling goes idle. The static footersMovable flag, shared by all instances, gates
 * every footer move. showHeaderAndFooters and markFootersHidden reset the totals from outside, so
 * the next scroll continues from where the views really are.
 */
package com.etiennelawlor.quickreturn.library.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's quick-return list listener (a fork of the library's
 * QuickReturnListViewOnScrollListener): moves the header up and the footer, with an extra
 * footer view, down as the list scrolls, snaps them on idle, and forwards every event to the
 * extra listeners. Built by {@link ResettableQuickReturnListViewOnScrollListenerBuilder}.
 */
public class ResettableQuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {

    /** While false, the footers stay where they are. */
    public static boolean footersMovable;

    private final QuickReturnViewType viewType;
    private final View header;
    private final View extraFooter;
    private final View footer;
    /**
     * The header limit is negative (the header moves up), and the footer limit is positive (the
     * footers move down).
     */
    private final int minHeaderTranslation;
    private final int minFooterTranslation;
    private final boolean snappable;
    private final List<AbsListView.OnScrollListener> extraListeners = new ArrayList<AbsListView.OnScrollListener>();

    /**
     * Last offset seen. It starts at 0, so the first onScroll sees a diff of minus the current
     * offset.
     */
    private int prevScrollY;
    /**
     * The header total stays in [minHeaderTranslation, 0] and the footer total in
     * [-minFooterTranslation, 0]; 0 means fully shown.
     */
    private int headerDiffTotal;
    private int footerDiffTotal;

    ResettableQuickReturnListViewOnScrollListener(ResettableQuickReturnListViewOnScrollListenerBuilder builder) {
        viewType = builder.viewType;
        header = builder.header;
        extraFooter = builder.extraFooter;
        footer = builder.footer;
        minHeaderTranslation = builder.minHeaderTranslation;
        minFooterTranslation = builder.minFooterTranslation;
        snappable = builder.snappable;
    }

    /** Registers a listener that gets every scroll event too. */
    public void registerExtraOnScrollListener(AbsListView.OnScrollListener listener) {
        extraListeners.add(listener);
    }

    /** Takes the footers as hidden, where the caller has just put them. */
    public void markFootersHidden() {
        // Puts the footer total at its hidden limit, so the next positive diff starts bringing the
        // footers back. For example, minFooterTranslation 120 gives a total of -120 and a
        // translation of 120.
        footerDiffTotal = -minFooterTranslation;
    }

    /** Brings the header and the footers back into view. */
    public void showHeaderAndFooters() {
        headerDiffTotal = 0;
        footerDiffTotal = 0;
        translateHeader(0);
        translateFooter(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Extra listeners are called first, even when idle snapping is off.
        for (AbsListView.OnScrollListener listener : extraListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState != SCROLL_STATE_IDLE || !snappable) {
            return;
        }
        boolean moveHeader = viewType != QuickReturnViewType.FOOTER;
        boolean moveFooter = viewType != QuickReturnViewType.HEADER && footersMovable;
        if (moveHeader) {
            // Half the hidden distance, as a positive number. With a limit of -100 this is 50: a
            // header hidden by 30 snaps back to 0, and one hidden by 70 snaps to -100. At exactly
            // 0 or 100 the total is left as it is.
            int midHeader = -minHeaderTranslation / 2;
            if (-headerDiffTotal > 0 && -headerDiffTotal < midHeader) {
                headerDiffTotal = 0;
            } else if (-headerDiffTotal < -minHeaderTranslation && -headerDiffTotal >= midHeader) {
                headerDiffTotal = minHeaderTranslation;
            }
            translateHeader(headerDiffTotal);
        }
        if (moveFooter) {
            // With a limit of 120, the midpoint is 60. A footer hidden by 40 snaps to shown; one
            // hidden by 80 snaps to a total of -120, that is, a translation of 120.
            int midFooter = minFooterTranslation / 2;
            if (-footerDiffTotal > 0 && -footerDiffTotal < midFooter) {
                footerDiffTotal = 0;
            } else if (-footerDiffTotal < minFooterTranslation && -footerDiffTotal >= midFooter) {
                footerDiffTotal = -minFooterTranslation;
            }
            translateFooter(-footerDiffTotal);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener listener : extraListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int scrollY = QuickReturnUtils.getScrollY(view);
        // The diff is positive when the reported offset decreased and negative when it grew.
        int diff = prevScrollY - scrollY;
        prevScrollY = scrollY;
        // With no change, the method returns early and neither view is translated.
        if (diff == 0) {
            return;
        }
        boolean twitter = viewType == QuickReturnViewType.TWITTER;
        // In TWITTER mode a negative diff moves the header only once scrollY is past the header's
        // hidden distance; positive diffs always move it.
        if (viewType != QuickReturnViewType.FOOTER && (!twitter || diff > 0 || scrollY > -minHeaderTranslation)) {
            // Clamp example: a total of -90 with a diff of -30 and a limit of -100 gives max(-120,
            // -100) = -100, then min(-100, 0) = -100.
            headerDiffTotal = Math.min(Math.max(headerDiffTotal + diff, minHeaderTranslation), 0);
            translateHeader(headerDiffTotal);
        }
        if (viewType != QuickReturnViewType.HEADER && footersMovable && (!twitter || diff > 0 || scrollY > minFooterTranslation)) {
            footerDiffTotal = Math.min(Math.max(footerDiffTotal + diff, -minFooterTranslation), 0);
            // The total is negated, so hiding gives the footers a positive translation, moving
            // them down.
            translateFooter(-footerDiffTotal);
        }
    }

    private void translateHeader(int translation) {
        if (header != null) {
            header.setTranslationY(translation);
        }
    }

    /**
     * Both footers always get the same translation; a null view is skipped.
     */
    private void translateFooter(int translation) {
        if (footer != null) {
            footer.setTranslationY(translation);
        }
        if (extraFooter != null) {
            extraFooter.setTranslationY(translation);
        }
    }
}
