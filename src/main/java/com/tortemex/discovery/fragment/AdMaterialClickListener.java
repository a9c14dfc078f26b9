/*
 * On a tap on the banner ad, passes MainFragment.bannerAd to handleAdAction with code 1, then
 * opens its first material's action URL in a web view with an empty title. A missing ad or
 * material throws, and the exception is ignored.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class AdMaterialClickListener
    implements android.view.View.OnClickListener
{

    final MainFragment fragment;

    AdMaterialClickListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void onClick(View view)
    {
        try
        {
            MainFragment.handleAdAction(fragment.getActivity(), MainFragment.bannerAd, 1);
            ActivityLauncher.openWebView(fragment.getActivity(), "", MainFragment.bannerAd.getAdMaterials().get(0).getAdAction().getUrl(), true, false);
            return;
        }
        catch (Exception exception) { }
    }
}
