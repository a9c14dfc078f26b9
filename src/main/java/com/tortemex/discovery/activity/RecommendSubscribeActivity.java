/*
 * Lists programs recommended from the user's locally stored subscription cards and opens a
 * program's detail screen on tap. At creation it reads the "local_card" JSON from preferences,
 * collects the ids of cards whose local type is "2" into a JSON array of SimpleCard, and sends
 * that array as one batch request, with a spinner; when no card qualifies, nothing is requested. A
 * receiver for "action_reload_subscribe" is registered in onCreate and unregistered in onDestroy.
 * onSubscribeReload redraws the adapter.
 */
package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.SimpleCard;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

public class RecommendSubscribeActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Convenience launcher that needs no extras.
	 */
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity,RecommendSubscribeActivity.class));
	}
	
	CircularProgressView progressView;
	TextView tipView ;
	RecommendSubscribeAdapter adapter;
	/**
	 * Stays null until assigned elsewhere; onItemClick ignores taps while it is null or empty.
	 */
	ArrayList<Program> programs;
	
	private BaseActivity.ReLoadUserActionReceiver reloadReceiver ;
	
	/**
	 * The spinner is shown only when a request is actually sent.
	 */
	private void getAnchorView(){
		String cids = registerReceivers();
		if(!TextUtils.isEmpty(cids)){
			ApiRequests.requestCidsBatch(new SubscribeResponseListener(this),
					new SubscribeErrorListener(this), "RecommendSubscribeActivity", cids);
			progressView.setVisibility(android.view.View.VISIBLE);
		}
	}
	
	/**
	 * Returns "" when no cards are stored or none has local type "2". For example, cards with
	 * types "1", "2", "2" yield a JSON array of two SimpleCards that carry only their ids.
	 */
	private String registerReceivers(){
		ArrayList<Card> cards = bindViews();
		String cids = "";
		if (cards == null) {
		} else {
			ArrayList<SimpleCard> simpleCards = new ArrayList<SimpleCard>();
			for (Card card : cards) {
				if (card.getLocalType().equals("2")) {
					SimpleCard simpleCard = new SimpleCard();
					simpleCard.setId(card.getId());
					simpleCards.add(simpleCard);
				}
			}
			if (simpleCards.size() > 0) {
				cids = new com.google.gson.Gson().toJson(simpleCards);
			}
		}

		return cids;
	}
	
	/**
	 * Returns null when the "local_card" preference is empty; otherwise it returns the parsed card
	 * list.
	 */
	private ArrayList<Card> bindViews(){
		String local_cards = PrefsManager.getInstance().getString(
				"local_card");
		ArrayList<Card> cards = null;
		if (TextUtils.isEmpty(local_cards)) {
		} else {
			cards = JsonUtils.fromJsonList(local_cards,
					new SubscribeCardListTypeToken(this).getType());
		}
		return cards;
	}

	@Override
	protected void onSubscribeReload() {
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBarWithRefresh(getString(R.string.tip_loading_fail));
		setContentView(R.layout.activity_recommend_subscribe);
		tipView = (TextView)findViewById(R.id.id_bottom_tip_view);
		progressView = (CircularProgressView) findViewById(R.id.subscribe_progress_view);
		ListView listView = (ListView) findViewById(R.id.subscribe_listview);
		View footerView = getLayoutInflater().inflate(
				R.layout.listview_footer_right, null);
		listView.setFooterDividersEnabled(false);
		// The footer is added before setAdapter, which older Android versions of ListView require.
		listView.addFooterView(footerView);
		attachQuickReturnToList(listView, null,
				-(int) getResources().getDimension(R.dimen.bottom_bar_height));
		adapter = new RecommendSubscribeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks or the unregister throws.
		reloadReceiver = new BaseActivity.ReLoadUserActionReceiver(this);
		IntentFilter filter = new IntentFilter("action_reload_subscribe");
		registerReceiver(reloadReceiver, filter);
		// Runs last because it toggles progressView, which is bound above.
		getAnchorView();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reloadReceiver);
		FMApplication.getInstance().cancelRequests("RecommendSubscribeActivity");
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(programs == null || programs.size() <= 0){
			return;
		}
		try {
			// The footer row's position is one past the end of programs. The resulting exception
			// falls into the empty catch, so such taps do nothing.
			Program p = programs.get(position);
			String programId = String.valueOf(p.getId());
			String aliasProgramId = String.valueOf(p.getIsYss());
			RecordV recordV = new RecordV();
			recordV.setPtype("ra");
			recordV.setType("other");
			recordV.setVid1("other");
			// "sub" marks the subscription screen, where other screens record "hpage".
			recordV.setVid2("sub");
			recordV.setVid3(String.valueOf(p.getId()));
			ActivityLauncher.openProgramDetailByType(this, programId,aliasProgramId,recordV);
		} catch (Exception e) {

		}
	
		
	}
	
	
}
