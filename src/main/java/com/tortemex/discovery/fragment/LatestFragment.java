/*
 * Lists programs under a header in a ListView and attaches quick-return scrolling to the host's
 * anchor view. The adapter is created again on every onStart and dropped together with the list in
 * onDestroy. The host must be both a MiniPlayBaseActivity and a ProgramListActivity, otherwise the
 * casts in onCreateView throw.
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
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

public class LatestFragment extends Fragment {

	private ListView listView;
	public static String TAG = "LatestFragment";
    ArrayList<Program> programs;
	private ProgramAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_latest, container, false);
		listView = (ListView) view.findViewById(R.id.listview_latest);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.program_list_header, null);
        // The header is added before onStart sets any adapter, so list position 0 is the header
        // and adapter items start at position 1.
        listView.addHeaderView(header);
        // offset the list by the floating player height
        ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(
                listView,
                ((ProgramListActivity) getActivity()).getAnchorView(),
                -(int) getActivity().getResources().getDimension(R.dimen.discovery_player_float_height));
		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter = null;
		listView = null;
	}

	@Override
	public void onStart() {
		super.onStart();
        // A new adapter replaces the previous one each time the fragment starts.
        adapter = new ProgramAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}


}
