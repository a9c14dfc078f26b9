/*
 * Shows the program guide of one live channel. newInstance stores the channel id as an argument
 * and onCreate reads it back. onCreateView loads a transformed background image and fires a tagged
 * request for the guide, which onDestroy cancels. scrollToPlaying selects the entry marked as
 * playing and returns a centring offset.
 */
package com.tortemex.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.gesture.ImageUrlProvider;
import com.tortemex.discovery.model.LiveEpg;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LiveEpgFragment extends Fragment {

    ArrayList<LiveEpg> epgList;
    ListView listView;
    private String tvid;

    public static LiveEpgFragment newInstance(String tvid) {
        LiveEpgFragment fragment = new LiveEpgFragment();
        Bundle args = new Bundle();
        args.putString("tvid", tvid);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadEpg() {
        // No error listener is passed, so a failed request gets no callback in this class.
        ApiRequests.requestTvChannel(new LiveEpgResponseListener(this), null,
                "tag_live_epg_fragment", tvid);
    }

    /**
     * Selects the playing entry and returns the offset that centers it.
     */
    final int scrollToPlaying() {
        int index = 0;

        // Before the list has been laid out the last visible position is -1, so nothing is
        // selected and 0 is returned.
        if (listView.getLastVisiblePosition() == -1) {
            return index;
        }
        if (epgList != null && epgList.size() > 0) {
            for (LiveEpg epg : epgList) {
                // The first entry whose playing flag is "1" wins. If none matches, index stays 0
                // and the top entry is selected.
                if ("1".equals(epg.getPlaying())) {
                    index = epgList.indexOf(epg);
                    break;
                }
            }
        }
        listView.setSelection(index);
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        int lineNum = lastVisible - firstVisible;
        // lineNum / 2 is integer division, and rounding index - lineNum / 2 + 0.5 always gives
        // index - lineNum / 2 + 1. With index 7 and visible positions 0 to 5, lineNum is 5 and 7 -
        // 2 + 0.5 = 5.5, which rounds to 6. Index 1 is below 2 and returns 0.
        if (index >= lineNum / 2) {
            double line = index - lineNum / 2 + 0.5;
            return (int) (Math.round(line));
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tvid = bundle.getString("tvid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_epg,
                null);
        listView = (ListView) view.findViewById(R.id.live_tv_epg_list);
        ImageView bg = (ImageView) view.findViewById(R.id.live_epg_img);
        ImageView listen = (ImageView) view.findViewById(R.id.listen);
        // Any failure loading the blurred image is swallowed, and bg keeps its layout image.
        try {
            Picasso
                    .with(FMApplication.getInstance())
                    .load(ImageUrlProvider.getInstance().getLiveImageUri().toString())
                    .transform(DeviceUtils.transformer).into(bg);
        } catch (Exception e) {

        }
        listen.setOnClickListener(new LiveEpgPlayClickListener( this));
        loadEpg();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FMApplication.getInstance().cancelRequests(
                "tag_live_epg_fragment");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection on every
            // detach. If the field is missing or inaccessible, the RuntimeException is thrown out
            // of onDetach.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
