/*
 * Shows a list of live audio items whose source is picked by the "tag" argument: tags "1" and "2"
 * fetch server pages by category, "3" reads the current user's favorites, and "4" reads listening
 * history. Server pages come back through listener objects that call handleResponse, which fills
 * the shared audios list and creates or refreshes the adapter. onLoadMore asks for the next page
 * while count exceeds the rows held. Requests are named by class name plus tag, so onDestroy can
 * cancel all of them together.
 */
package com.tortemex.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveListFragment extends Fragment implements OnLoadMoreListener
{
	/**
	 * Kept from onCreateView so addLiveItems can inflate rows outside the view-creation callback.
	 */
	private LayoutInflater inflater;
	LoadMoreListView listView;
	List<LiveAudio> audios;
	String tag;
	RecordV recordV;
	public static LiveListFragment newInstance(String tag, RecordV param2)
	{
		LiveListFragment fragment = new LiveListFragment();
		Bundle args = new Bundle();
		args.putString("tag", tag);
		args.putParcelable("key_recordv", param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * One-based page number, raised before a "more" request and stepped back when that page comes
	 * back empty or fails, so the next scroll asks for the same page again.
	 */
	int page = 1;

	/**
	 * Set to "1" or "2" from the tag; it stays null for the local tags "3" and "4".
	 */
	private String category;

	/**
	 * Total reported by the last parsed response; onLoadMore compares it with audios.size() to
	 * decide whether more pages exist.
	 */
	private int count;

	private BaseAdapter adapter;

	/**
	 * The isMore flag goes to both listeners, so the success and error paths know whether this was
	 * a paging request.
	 */
	private void loadList(String isMore)
	{
		ApiRequests.requestAlbumList(new LiveListPageResponseListener(this, isMore),
				new LiveListPageErrorListener(this, isMore), LiveListFragment.class.getName() + tag,
				String.valueOf(page), category, "");
	}

	/**
	 * Parses one page. "more" appends to the list; any other value replaces it, but only when the
	 * page is non-empty, so an empty first page keeps the old rows. A parse error on "more" steps
	 * the page back and finishes loading, and the adapter is still created or refreshed below.
	 */
	void handleResponse(String object, String isMore)
	{
		try
		{
			JSONObject object2 = new JSONObject(object);
			count = object2.getInt("count");
			Type childType = new LiveAudioTypeToken(this).getType();
			ArrayList<LiveAudio> temp = JsonUtils.fromJsonList(object2.get("list").toString(), childType);
			if (temp != null && temp.size() > 0)
			{
				if (!isMore.equals("more"))
				{
					audios.clear();
				}
				audios.addAll(temp);
			}
			else
			{
				if (isMore.equals("more"))
				{
					// For example, if page 3 comes back empty, page returns to 2, and the next
					// onLoadMore requests page 3 again.
					page = page - 1;
					listView.finishLoading();
				}
			}
			if ("more".equals(isMore))
			{
				listView.finishLoading();
			}
		}
		catch (Exception e)
		{
			if ("more".equals(isMore))
			{
				page = page - 1;
				listView.finishLoading();
			}
		}
		// For tags "1" and "2" the adapter is created lazily here, because onCreateView only
		// attaches one that already exists.
		if (adapter == null)
		{
			adapter = new LiveAudioAdapter(this, getActivity());
			listView.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds one header view holding a row per audio, each row with its own click listener, then
	 * adds it above the list; listView and inflater must already be set by onCreateView.
	 */
	void addLiveItems(ArrayList<LiveAudio> audios)
	{
		int num = audios.size();
		View headView = inflater.inflate(R.layout.item_live_adapter_group, null);
		headView.setOnClickListener(new LiveListEmptyClickListener(this));
		LinearLayout headItemGroup = (LinearLayout) headView.findViewById(R.id.audio_layout_group);
		for (int i = 0; i < num; i++)
		{
			LiveAudio audio = audios.get(i);
			View convertView = inflater.inflate(R.layout.item_live_adapter, null);
			convertView.setOnClickListener(new LiveAudioClickListener(this, audio));
			RoundedImageView avatar = (RoundedImageView) convertView.findViewById(R.id.iv_head);
			TextView title = (TextView) convertView.findViewById(R.id.tv_title);
			TextView desc = (TextView) convertView.findViewById(R.id.live_current);
			desc.setText(audio.getTvname());
			title.setText(audio.getNowEpg());
			String img = audio.getImg1164_564();
			if (!TextUtils.isEmpty(img))
			{
				Picasso.with(getActivity()).load(img).into(avatar);
			}
			headItemGroup.addView(convertView);
		}
		listView.addHeaderView(headView);
	}

	/**
	 * Separate request made only for tag "1", alongside its first page from loadList.
	 */
	private void loadInitial()
	{
		ApiRequests.requestPagedItems(new LiveListResponseListener(this), new LiveListErrorListener(this),
				LiveListFragment.class.getName() + tag, String.valueOf(page), category, "");
	}

	public void refresh()
	{
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void loadFromDb()
	{
		// Does nothing until the adapter exists, so calling this before onCreateView leaves the
		// favorites list unloaded.
		if (adapter != null)
		{
			audios = FavoriteManager.loadLiveFavorites(UserHelper.getUserId());
			adapter.notifyDataSetChanged();
		}
	}

	public void loadFromCache()
	{
		// Same guard as loadFromDb: the history is only reloaded once the adapter has been
		// created.
		if (adapter != null)
		{
			audios = ListenHistoryDao.getLiveHistory();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore()
	{
		// Example: count 25 with 20 rows held moves to page 2 and loads "more"; with 25 held, or
		// count still 0, paging stops.
		if (count > 0 && audios != null && count > audios.size())
		{
			page++;
			loadList("more");
		}
		else
		{
			listView.setNoMoreToLoad();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			tag = getArguments().getString("tag");
			recordV = getArguments().getParcelable("key_recordv");
		}
		audios = new ArrayList<LiveAudio>();
		// Tags "1" and "2" start network loads at once, while "3" and "4" read local data
		// synchronously before any view exists.
		if (tag.equals("1"))
		{
			category = "1";
			loadInitial();
			loadList("get");
		}
		else if (tag.equals("2"))
		{
			category = "2";
			loadList("get");
		}
		else if (tag.equals("3"))
		{
			audios = FavoriteManager.loadLiveFavorites(UserHelper.getUserId());
		}
		else if (tag.equals("4"))
		{
			audios = ListenHistoryDao.getLiveHistory();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		View rootView = inflater.inflate(R.layout.fragment_audio_list, container, false);
		listView = (LoadMoreListView) rootView.findViewById(R.id.list_audios);
		listView.setOnLoadMoreListener(this);
		((MiniPlayBaseActivity) getActivity()).attachFooterQuickReturn(listView);
		listView.setOnItemClickListener(new LiveListItemClickListener(this));
		// Local tags already hold their data, so their adapter is made here; for remote tags, a
		// recreated view reattaches the adapter from an earlier response.
		if (tag.equals("4") || tag.equals("3"))
		{
			adapter = new LiveAudioAdapter(this, getActivity());
			listView.setAdapter(adapter);
		}
		else if (adapter != null)
		{
			listView.setAdapter(adapter);
		}
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		listView = null;
		adapter = null;
		if (audios != null)
		{
			audios.clear();
			audios = null;
		}
		// Cancels outstanding requests issued under this same name by loadList and loadInitial.
		FMApplication.getInstance().cancelRequests(LiveListFragment.class.getName() + tag);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Redraws rows on every resume so they match the current contents of audios.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

}
