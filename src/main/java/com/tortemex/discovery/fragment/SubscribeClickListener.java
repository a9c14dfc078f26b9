/*
 * On a tap in MineFragment, records the stat events MyFM_subscribe and My_subscribe_Click, then
 * opens the subscribe screen from the fragment's activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class SubscribeClickListener
    implements android.view.View.OnClickListener
{

    final MineFragment fragment;

    SubscribeClickListener(MineFragment minefragment)
    {
        fragment = minefragment;
    }

    public void onClick(View view)
    {
        StatReporter.onEvent("MyFM_subscribe");
        StatReporter.onEvent("My_subscribe_Click");
        ActivityLauncher.openSubscribe(fragment.getActivity());
    }
}
