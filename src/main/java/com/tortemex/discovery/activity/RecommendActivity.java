/*
 * Shows a paged list of recommendation cards for one category and, when a card is tapped, either
 * opens a detail screen or starts playback. onCreate reads the category id and source type from
 * the launching intent, wires the list and asks for page 1. bindCardList turns the raw JSON
 * elements of a RecommendCard into CardModel entries, choosing the model class by sourceType, and
 * keeps the list sorted by update time. loadMode is shared by the request and response paths: it
 * decides whether the spinner shows, whether the list is cleared, and whether the load-more footer
 * is finished. page and totalCount drive paging.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.CardModel;
import com.tortemex.discovery.model.CardProgram;
import com.tortemex.discovery.model.CardSpecial;
import com.tortemex.discovery.model.CardTv;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.LoadMoreRecommendAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecommendCard;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.tortemex.discovery.view.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

public class RecommendActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener {
	private PinnedSectionListView listView;
	private RecommendListAdapter adapter;
	private CircularProgressView progressView;
	private String targetId,sourceType;
	/**
	 * The one backing list shared with the adapter; it is passed to the adapter at construction
	 * and passed again on every update.
	 */
	private final List<CardModel> cardModels = new ArrayList<CardModel>();
	/**
	 * "get" is the first load behind the spinner, "more" appends a page, and "refresh" clears the
	 * list like "get" does.
	 */
	String loadMode = "get";
	/**
	 * Starts at -1, so a load-more before any response compares -1 > 0, which is false, and marks
	 * the list as having no more to load.
	 */
	private int totalCount = -1;
	int page = 1;

	/**
	 * Requests the current page under the tag "RecommendActivity" so onDestroy can cancel it. In
	 * "get" mode the list stays hidden behind the spinner until getActivePlayList restores it.
	 */
	private void bindPlayService() {
		if (loadMode.equals("get")) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		ApiRequests.requestCategoryPage(new RecommendResponseListener(this),
				new RecommendErrorListener(this), targetId, page, "RecommendActivity");

	}

	/**
	 * Must run after setContentView and before the first request, because bindPlayService and
	 * bindCardList use listView, progressView and adapter.
	 */
	private void getPlayer() {
		listView = (PinnedSectionListView) findViewById(R.id.listview);
		listView.setShadowVisible(false);
		listView.setOnItemClickListener(this);
		progressView = (CircularProgressView) findViewById(R.id.progress_view);
		adapter = new RecommendListAdapter(this, cardModels);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		attachQuickReturnToList(listView, null,
				-(int) getResources().getDimension(R.dimen.bottom_bar_height));
	}
	@Override
	protected void onListenHistoryReload() {
		
		
	}
	@Override
	public void onLoadMore() {
		// Example: the server reports 45 cards and 20 are held, so the next page is requested;
		// once all 45 are held the footer is told there is nothing more.
		if (totalCount > cardModels.size()) {
    		this.registerReceivers();
    	}else{
    		listView.setNoMoreToLoad();
    	}

	}

	/**
	 * Converts one page response into cards and merges it into cardModels. A null response or card
	 * list leaves everything unchanged.
	 */
	void bindCardList(RecommendCard response) {
		if (response == null || response.cardList == null) {
			return;
		}
		// Only "get" and "refresh" discard the old cards; "more" appends to them.
		if (loadMode.equals("get") || loadMode.equals("refresh")) {
			cardModels.clear();
		}
		// Overwritten on every page, so the latest count reported by the server governs
		// onLoadMore.
		totalCount = response.cardListCount;
		List<CardModel> models = new ArrayList<CardModel>();
		// sourceType picks the JSON model: "1" program, "2" TV, "3" special, "5" demand audio. Any
		// other value adds nothing, but the list is still sorted and redrawn.
		if(sourceType.equals("1")){
			for (JsonElement element : response.cardList) {
				CardProgram program = JsonUtils.fromJson(element.toString(),
						CardProgram.class);
				// Elements that JsonUtils cannot parse come back null and are skipped.
				if(program !=null){
					CardModel c = new CardModel();
					c.program = program;
					c.type = "1";
					c.updateTime = program.getUpdateTime();
					c.picUrl = program.getMiddlePictureUrl();
					// Prefers the recommended program name and falls back to the plain name when
					// it is empty.
					c.title = TextUtils.isEmpty(program.getRecProgramName())?program.getProgramName():program.getRecProgramName();
					c.subTitle = null;
					models.add(c);
				}
			}
		}else if(sourceType.equals("2")){
			for (JsonElement element : response.cardList) {
				CardTv tv = JsonUtils.fromJson(element.toString(),
						CardTv.class);
				if(tv !=null){
					CardModel c = new CardModel();
					c.tv = tv;
					c.type = "2";
					c.updateTime = tv.getUpdateTime();
					c.picUrl = tv.getTvLogo();
					c.title = tv.getTvName();
					c.subTitle = null;
					models.add(c);
				}
			}
		}else if(sourceType.equals("3")){
			for (JsonElement element : response.cardList) {
				CardSpecial special = JsonUtils.fromJson(element.toString(),
						CardSpecial.class);
				if(special !=null){
					CardModel c = new CardModel();
					c.special = special;
					c.type = "3";
					c.updateTime = special.getUpdateTime();
					c.picUrl = special.getAndroidLogo();
					// The Android logo wins; the recommend logo is used only when it is empty.
					if(TextUtils.isEmpty(c.picUrl)){
						c.picUrl = special.getRecommendLogo();
					}
					c.title = special.getReSpecialTitle();
					if(TextUtils.isEmpty(c.title)){
						c.title = special.getSpecialTitle();
					}
					c.subTitle = special.getSpecialSubTitle();
					models.add(c);
				}
			}
		}else if(sourceType.equals("5")){
			for (JsonElement element : response.cardList) {
				DemandAudio audio = JsonUtils.fromJson(element.toString(),
						DemandAudio.class);
				if(audio !=null){
					CardModel c = new CardModel();
					c.audio = audio;
					c.type = "5";
					c.updateTime = audio.getUpdateTime();
					// The picture falls back in order: 100x100, then 194x194, then 297x194, then
					// the small picture. For example, if only the 297x194 image is set, the first
					// two checks miss and the third is used.
					c.picUrl = TextUtils.isEmpty(audio.getImg100_100())?audio.getImg194_194():audio.getImg100_100();
					if(TextUtils.isEmpty(c.picUrl)){
						c.picUrl = audio.getImg297_194();
					}
					if(TextUtils.isEmpty(c.picUrl)){
						c.picUrl = audio.getSmallPictureUrl();
					}
					c.title = TextUtils.isEmpty(audio.getReTitle())?audio.getTitle():audio.getReTitle();
					c.subTitle = TextUtils.isEmpty(audio.getReProgramName())?audio.getProgramName():audio.getReProgramName();
					models.add(c);
				}
			}
		}

		cardModels.addAll(models);
		// The whole list is re-sorted after appending, so cards from a new page can end up between
		// cards from earlier pages.
		Collections.sort(cardModels, updateTimeComparator);
		adapter.updateItems(cardModels);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Ends the visible loading state for the current mode: a "get" load swaps the spinner for the
	 * list, and a "more" load closes the footer.
	 */
	final void getActivePlayList() {
		if (loadMode.equals("get")) {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		if (loadMode.equals("more")) {
			listView.finishLoading();
		}
	}

	@Override
	public void onPlayerStatusChanged(int state) {
		super.onPlayerStatusChanged(state);
		// Redraws the rows so they can pick up the new player state.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetId = getIntent().getStringExtra("id");
		sourceType = getIntent().getStringExtra("source_type");
		showBackTitleBar(getIntent().getStringExtra("name"));
		setContentView(R.layout.activity_recommend_list);
		// The list must exist before getAnchorView fires the first request.
		getPlayer();
		getAnchorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any page request still pending for this screen.
		FMApplication.getInstance().cancelRequests("RecommendActivity");
	}

	/**
	 * Resets to page 1 in "get" mode before requesting.
	 */
	private void getAnchorView() {
		loadMode = "get";
		bindViews();
		bindPlayService();
	}

	

	/**
	 * Advances the page before requesting, so page always names the last page asked for.
	 */
	private void registerReceivers() {
		loadMode = "more";
		page++;
		bindPlayService();
	}
	private void bindViews(){
		page =1;
	}

	/**
	 * Builds a playlist from every held card of the tapped card's kind and plays it. The start
	 * index is the card's position in cardModels. Only card rows (viewType 1) of types "1", "2"
	 * and "5" play; anything else is ignored.
	 */
	void playItem(int position, boolean directly, boolean force) {
		RecommendListItem item = (RecommendListItem) adapter.getItem(position);
		if (item == null) {
			return;
		}
		if (item.viewType == 1) {
			CardModel card = ((CardItem) item).card;
			int indexInArray = cardModels.indexOf(card);
			if (card.type.equals("1")) {
				ArrayList<Audio> audios = new ArrayList<Audio>();
				for (CardModel pi : cardModels) {
					if (pi.program != null) {
						audios.add(pi.program.convertToAudio());
					}
				}
				// List kind 1 pairs with the DemandAudio cast on the playing item below, and kind
				// 2 in the TV branch pairs with LiveAudio.
				PlayList playlist = new PlayList(1, audios, indexInArray);
				RecordV recordV = new RecordV();
				recordV.setPtype("ra");
				recordV.setType("other");
				int name = ((DemandAudio)playlist.getPlayAudio()).getProgramId();
				recordV.setVid1("other");
				recordV.setVid2("hpage");
				recordV.setVid3(String.valueOf(name));
				recordV.setTag("t3");
				// Packs the paging state: total count, next page number (page+1, e.g. 3 after two
				// pages), category id, number of audios listed, and source type.
				recordV.setmLoadMoreRecommendAudio(new LoadMoreRecommendAudio(totalCount, page+1, targetId, audios.size(), sourceType));
				playList(playlist, directly, force,recordV);
			}else if(card.type.equals("2")){
				ArrayList<Audio> audios = new ArrayList<Audio>();
				for (CardModel pi : cardModels) {
					if (pi.tv != null) {
						audios.add(pi.tv.convertToTv());
					}
				}
				PlayList playlist = new PlayList(2, audios, indexInArray);
				RecordV recordV = new RecordV();
				recordV.setPtype("la");
				recordV.setType("other");
				int name = ((LiveAudio)playlist.getPlayAudio()).getId();
				recordV.setVid1("other");
				recordV.setVid2("hpage");
				recordV.setTag("t3");
				recordV.setmLoadMoreRecommendAudio(new LoadMoreRecommendAudio(totalCount, page+1, targetId, audios.size(), sourceType));
				recordV.setVid3(String.valueOf(name));
				playList(playlist, directly, force,recordV);
			}else if(card.type.equals("5")){
				ArrayList<Audio> audios = new ArrayList<Audio>();
				for (CardModel pi : cardModels) {
						// Unlike the other branches, every card's audio is added without a null
						// check.
						audios.add(pi.audio);
				}
				PlayList playlist = new PlayList(1, audios, indexInArray);
				RecordV recordV = new RecordV();
				recordV.setPtype("ra");
				recordV.setType("other");
				recordV.setTag("t3");
				recordV.setmLoadMoreRecommendAudio(new LoadMoreRecommendAudio(totalCount, page+1, targetId, audios.size(), sourceType));
				int name = ((DemandAudio)playlist.getPlayAudio()).getProgramId();;
				recordV.setVid1("other");
				recordV.setVid2("hpage");
				recordV.setVid3(String.valueOf(name));
				playList(playlist, directly, force,recordV);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores positions past the adapter's end.
		if (adapter == null || position >= adapter.getCount()) {
			return;
		}
		RecommendListItem item = (RecommendListItem) adapter.getItem(position);
		if (item == null) {
			return;
		}
		if (item.viewType == 1) {
			CardModel model = ((CardItem) item).card;
			if (model.type.equals("1")) {// 节目
				RecordV recordV = new RecordV();
				recordV.setPtype("ra");
				recordV.setType("other");
				recordV.setVid1("other");
				recordV.setVid2("hpage");
				recordV.setTag("t3");
				// vid3 carries the program id here, while playItem records the program id of the
				// playing audio.
				recordV.setVid3(model.program.getId());
				ActivityLauncher.openProgramDetailByType(this,
						model.program.getId(),String.valueOf(model.program.getIsYss()),recordV);
			} else if (model.type.equals("3")) {// 专题
				if (model.special != null) {
					RecordV recordV = new RecordV();
					recordV.setPtype("ra");
					recordV.setType("other");
					recordV.setVid1("other");
					recordV.setTag("t3");
					recordV.setVid2("hpage");
					ActivityLauncher.openSpecialDetail(this,
							model.special.getId(),recordV);
				}
			} else {// 听单电台节目
				// Types "2" and "5" land here, as does any type other than "1" and "3"; playback
				// starts directly without forcing.
				playItem(position, true, false);
			}
		}
	}
	
	/**
	 * Initialized with the activity when it is constructed; bindCardList sorts with it after every
	 * page.
	 */
	private final Comparator<CardModel> updateTimeComparator = new CardUpdateTimeComparator(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking; the pause here pairs with the resume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
