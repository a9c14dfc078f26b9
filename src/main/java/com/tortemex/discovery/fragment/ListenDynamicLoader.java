/*
 * Loads listen-dynamic items of one type off the main thread and inserts date header items between
 * them. ListenDynamicSync supplies the raw list and insertDateHeaders groups it. The loader then
 * delivers the grouped result, and every start triggers a fresh load.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.discovery.toolbox.TimeUtils;

import java.util.ArrayList;
import java.util.List;

class ListenDynamicLoader extends AsyncTaskLoader<List<ListenDynamicItem>>
{
    private int type = 0;

    public ListenDynamicLoader(Context context, int type)
    {
        super(context);
        this.type = type;
    }

    /**
     * Returns null for a null or empty input. Otherwise a header built with 0 and carrying the
     * first item's time comes first. A new header is added whenever an item falls on a different
     * calendar day from the current group. Once a group's time passes neither TimeUtils.isSameWeek
     * nor isPreviousDay against now, the remaining items are copied without headers. Example: A
     * and B share a day, C is on a later day that fails both tests, and D is on yet another day.
     * The result is header(A), A, B, header(C), C, D.
     */
    private List<ListenDynamicItem> insertDateHeaders(List<ListenDynamicItem> items)
    {
        List<ListenDynamicItem> result = null;
        if (items != null && items.size() > 0)
        {
            result = new ArrayList();
            // now is in whole seconds and is fixed for the whole pass, so every week and
            // previous-day check uses the same reference time.
            long now = System.currentTimeMillis() / 1000;
            long firstTime = items.get(0).getDynamicUpdateTime();
            boolean previousDayGrouping = false;
            ListenDynamicItem header = new ListenDynamicItem(0);
            header.setDynamicUpdateTime(firstTime);
            result.add(header);
            if (!TimeUtils.isSameWeek(now, firstTime) && !TimeUtils.isPreviousDay(now, firstTime))
            {
                previousDayGrouping = true;
            }

            long itemTime;
            for (ListenDynamicItem item : items)
            {
                if (previousDayGrouping)
                {
                    result.add(item);
                } else
                {
                    if (TimeUtils.isSameCalendarDay(firstTime, item.getDynamicUpdateTime()))
                    {
                        result.add(item);
                    } else
                    {
                        itemTime = item.getDynamicUpdateTime();
                        header = new ListenDynamicItem(0);
                        header.setDynamicUpdateTime(itemTime);
                        result.add(header);
                        result.add(item);
                        // firstTime moves to the new group's time, so later items are compared
                        // with this day rather than the first item's day.
                        firstTime = itemTime;
                        if (!TimeUtils.isSameWeek(now, firstTime) && !TimeUtils.isPreviousDay(now, firstTime))
                        {
                            previousDayGrouping = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    public List<ListenDynamicItem> loadItems()
    {
        return insertDateHeaders(ListenDynamicSync.loadDynamicItems(type));
    }

    @Override
    public List<ListenDynamicItem> loadInBackground()
    {
        return loadItems();
    }

    @Override
    protected void onStartLoading()
    {
        // No result is cached, so every onStartLoading runs loadInBackground again.
        forceLoad();
    }
}
