/*
 * Shows hot programs under a header in a list that joins the activity's quick-return scrolling,
 * creating a fresh HotProgramAdapter on every start and cancelling requests tagged "HotFragment"
 * when destroyed.
 */
package com.tortemex.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.activity.ProgramListActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

public class HotFragment extends Fragment {
    private ListView listView;
    ArrayList<Program> programs;
    private HotProgramAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        listView = (ListView) view.findViewById(R.id.hot_listview);
        // The host must be both a MiniPlayBaseActivity and a ProgramListActivity; the offset is
        // the full negated filter bar height, with no 3dp calibration added.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header, null));
        ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(listView, ((ProgramListActivity) getActivity()).getAnchorView(), -(int) getActivity()
                .getResources().getDimension(R.dimen.filterbar_height));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        listView = null;
        // Pending requests filed under the "HotFragment" tag are cancelled along with the
        // fragment.
        FMApplication.getInstance().cancelRequests("HotFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is replaced each time onStart runs; listView must already exist from
        // onCreateView.
        adapter = new HotProgramAdapter(this, getActivity());
        listView.setAdapter(adapter);
    }
}
