package com.tortemex.discovery.view;

/**
 * Adapter of a PinnedSectionListView: rows of the view types it names stay pinned at the top
 * while their section scrolls.
 */
public interface PinnedHeaderAdapter {
    boolean isItemViewTypePinned(int viewType);
}
