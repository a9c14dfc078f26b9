package com.tortemex.discovery.gesture;

/**
 * The activity that hosts PageAware pages; each page registers under its pager index while it is
 * attached.
 */
public interface PageHost {
    void registerPage(PageAware page, int index);

    void unregisterPage(PageAware page, int index);
}
