/*
 * Links the navigation drawer to MainActivity's mini player: any slide movement hides it, and a
 * full close shows it again. Each full opening reports a My_PV statistics event, while state
 * changes are ignored.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class MainDrawerListener
    implements android.support.v4.widget.DrawerLayout.DrawerListener
{

    final MainActivity activity;

    MainDrawerListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view)
    {
        activity.showMiniPlayer();
    }

    @Override
    public void onDrawerOpened(View view)
    {
        StatReporter.onEvent("My_PV");
    }

    @Override
    public void onDrawerSlide(View view, float f)
    {
        activity.hideMiniPlayer();
    }

    @Override
    public void onDrawerStateChanged(int i)
    {
    }
}
