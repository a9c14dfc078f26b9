/*
 * Loads a paged list of programs for one category and list tag, fetching only once the view exists
 * and the fragment is visible. fetchPrograms sends a request labelled "ProgramListFragment" with
 * the current page. handleResponse takes the raw JSON and the load type, picks the list and total
 * count for tag 1, 2 or 3, replaces or appends to programs, and creates or refreshes the adapter
 * that ProgramListActivity.programType selects. Scrolling to the end calls onLoadMore, which
 * advances page until programs holds totalCount items. onDestroy cancels requests carrying that
 * label.
 */
package com.tortemex.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.activity.ProgramListActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

import de.greenrobot.event.EventBus;

/**
 * 节目列表: 根据不同的tag, 加载不同的listView
 */
public class ProgramListFragment extends Fragment implements OnLoadMoreListener {
	LoadMoreListView listView;
	ArrayList<Program> programs;
	RecordV recordV;
	private String categoryId;
	private CircularProgressView progressView;
	/**
	 * The total the server reports for the current tag. It stays 0 until the first response, and
	 * onLoadMore treats 0 as nothing more to load.
	 */
	private int totalCount;
	/**
	 * loadIfReady fetches only when both flags are true. View creation and visibility can happen
	 * in either order, so both paths call it.
	 */
	private boolean isViewCreated;
	private boolean isVisibleToUser;
	String tag;
	/**
	 * Page number starting at 1. It is incremented before a load-more request and rolled back when
	 * that page comes back empty.
	 */
	int page = 1;
	boolean loading;
	private BaseAdapter adapter;
	private ResettableQuickReturnListViewOnScrollListener quickReturn;

	public static ProgramListFragment newInstance(String tag, String categoryId, RecordV recordV) {
		ProgramListFragment programListFragment = new ProgramListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("categoryId", categoryId);
		bundle.putParcelable("key_recordv", recordV);
		programListFragment.setArguments(bundle);
		return programListFragment;
	}

	/**
	 * Called from setUserVisibleHint and simply delegates to loadIfReady.
	 */
	private void tryLoad() {
		loadIfReady();
	}

	/**
	 * An initial "get" load swaps the spinner back to the list. A "more" load leaves both alone,
	 * because the list stays visible while paging.
	 */
	final void toggleLoading(String loadMore) {
		if (loadMore.equals("get")) {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A parse failure, a non-numeric tag or a tag other than 1, 2 or 3 leaves receivedPrograms
	 * null, and that is treated the same as an empty page.
	 */
	final void handleResponse(String result, String state) {
		ArrayList<Program> receivedPrograms = null;
		try {
			JSONObject jsonObject = new JSONObject(result);
			Type type = new ProgramListTypeToken(this).getType();

			switch (Integer.valueOf(tag)) {
			case 1:
				totalCount = jsonObject.getInt("reListCount");
				receivedPrograms = JsonUtils.fromJsonList(jsonObject.get("reList").toString(), type);
				break;
			case 2:
				totalCount = jsonObject.getInt("newListCount");
				receivedPrograms = JsonUtils.fromJsonList(jsonObject.get("newList").toString(), type);
				break;
			case 3:
				totalCount = jsonObject.getInt("hotListCount");
				receivedPrograms = JsonUtils.fromJsonList(jsonObject.get("hotList").toString(), type);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A "get" load replaces the list and a "more" load appends to it. For example, 20 items
		// followed by a "more" page of 20 gives 40.
		if (receivedPrograms != null && receivedPrograms.size() > 0) {
			if (programs == null) {
				programs = new ArrayList<Program>();
				programs.addAll(receivedPrograms);
			} else {
				if (!state.equals("more")) {
					programs.clear();
				}
				programs.addAll(receivedPrograms);
			}
			if ("more".equals(state)) {
				listView.finishLoading();
			}

			// The static programType chooses between the two adapter classes. An adapter that
			// already exists is already bound to the list, so it is only notified.
			if (ProgramListActivity.programType.equals("1")) {
				if (adapter == null) {
					adapter = new ProgramListAdapter(this, getActivity());
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter == null) {
					adapter = new ProgramListAdapter2(this, getActivity());
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			// An empty or failed "more" page undoes the page++ from onLoadMore, so the next scroll
			// asks for the same page again.
			if ("more".equals(state)) {
				page--;
				listView.finishLoading();
			}
		}
	}

	/**
	 * Skips the request until the view exists and the user can see the fragment.
	 */
	private void loadIfReady() {
		if (!isViewCreated || !isVisibleToUser || loading) {
			return;
		}
		fetchPrograms("get");
	}

	private void fetchPrograms(String loadType) {
		// Only the first load swaps the list for the spinner. INVISIBLE keeps the list's layout
		// space while it is hidden.
		if (loadType.equals("get")) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}

		// The "ProgramListFragment" label is what onDestroy cancels by. Page and tag are sent as
		// strings.
		ApiRequests.requestChannelList(new ProgramListResponseListener(this, loadType), new ProgramListErrorListener(this, loadType), "ProgramListFragment", categoryId, String.valueOf(page), tag);
	}

	@Override
	public void onLoadMore() {
		// Stops paging when the total is unknown (0), nothing has loaded yet, or everything is
		// already in. For example, totalCount 45 with 40 loaded and page 2 requests page 3.
		if (totalCount == 0 || programs == null || totalCount <= programs.size()) {
			listView.hideFooter();
			listView.setNoMoreToLoad();
		} else {
			listView.showFooter();
			page++;
			fetchPrograms("more");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration errors are swallowed, such as EventBus rejecting a subscriber that is
		// already registered.
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}

		if (getArguments() != null) {
			tag = getArguments().getString("tag");
			categoryId = getArguments().getString("categoryId");
			recordV = getArguments().getParcelable("key_recordv");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_program_list, container, false);
		progressView = (CircularProgressView) layout.findViewById(R.id.loading);
		listView = (LoadMoreListView) layout.findViewById(R.id.programs_listview);
		listView.setFooterBackground(getResources().getColor(R.color.app_background_color));
		listView.setOnLoadMoreListener(this);
		// An empty header view is added before any adapter is set, because ListView on older
		// platforms requires headers before setAdapter.
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null));
		listView.setFooterDividersEnabled(false);
		int headerH = getResources().getDimensionPixelSize(R.dimen.header_height);
		// The offset is the negative header height plus 3dp, computed the same way as in the other
		// list screens.
		int offset = -headerH + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);

		quickReturn = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(listView, ((ProgramListActivity) getActivity()).getAnchorView(), offset);
		listView.setOnItemClickListener(new ProgramItemClickListener(this));
		// Marks the view as ready and tries the first load. If the fragment is not yet visible,
		// setUserVisibleHint triggers the load later.
		isViewCreated = true;
		loadIfReady();
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
		// Cancels requests still labelled with this fragment's tag before the fields below are
		// cleared.
		FMApplication.getInstance().cancelRequests("ProgramListFragment");
		listView = null;
		adapter = null;
		if (programs != null) {
			programs.clear();
			programs = null;
		}

		if (progressView != null) {
			progressView.setVisibility(View.GONE);
			progressView = null;
		}
	}

	public void onEventMainThread(String msg) {
		if ("EVENT_PROGRAM_LIST_PAGE_CHANGED".equals(msg)) {
			if (quickReturn != null) {
				quickReturn.showHeaderAndFooters();
			}
		}
	}

	/**
	 * Binds an adapter on every start, even before any data has arrived. An existing adapter is
	 * bound again if the list lost it, then notified.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (adapter == null) {
			if ("1".equals(ProgramListActivity.programType)) {
				adapter = new ProgramListAdapter(this, getActivity());
				listView.setAdapter(adapter);
			} else {
				adapter = new ProgramListAdapter2(this, getActivity());
				listView.setAdapter(adapter);
			}
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pager hosts can call this before onCreateView. In that case loadIfReady returns early, and
	 * the load waits for the view.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			tryLoad();
		}
	}
}
