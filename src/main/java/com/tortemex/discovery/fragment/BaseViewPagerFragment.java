/*
 * Base class for pager pages that report to their hosting activity: onAttach keeps the activity as
 * a PageHost when it is one, onCreate reads the page index from the arguments, and onDetach
 * unregisters with that index before dropping the host.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tortemex.discovery.gesture.PageAware;
import com.tortemex.discovery.gesture.PageHost;

public abstract class BaseViewPagerFragment extends Fragment implements PageAware {

    protected PageHost pageListener;

    protected int index;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            pageListener = (PageHost) activity;
        } catch (ClassCastException ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to 0 when the key is absent; without any arguments index keeps its
            // default of 0.
            this.index = args.getInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 0);
        }
    }

    @Override
    public void onDetach() {
        if (pageListener != null) {
            pageListener.unregisterPage(this, index);
        }
        super.onDetach();
        pageListener = null;
    }
}
