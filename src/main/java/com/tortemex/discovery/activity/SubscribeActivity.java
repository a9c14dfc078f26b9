/*
 * Shows a list of subscribed programs: either the current user's own list, read from
 * SubscribeManager, or another user's list, requested from the server. The "from" intent extra
 * picks the source, and 1 means another user, whose id comes in the "userId" extra. onCreate
 * builds the header, registers two broadcast receivers, binds the list and its two footers, then
 * calls onSubscribeReload to fill the adapter; loadFromJson appends a server response to the same
 * programs list. In edit mode the adapter is selectable and item clicks toggle entries in
 * selectedPrograms, while onPlayReady clears the selection, onPlayPaused selects everything and
 * onPlayResumed cancels the selected subscriptions.
 */
package com.tortemex.discovery.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

/**
 * Subscription list of the current user or of another user
 */
public class SubscribeActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Shared by the adapter and the selection logic; null until onSubscribeReload or loadFromJson
	 * assigns it, and set back to null in onDestroy.
	 */
	private List<Program> programs;

	// view
	private ListView listView;
	private TextView editButton;
	/**
	 * moreFooter is the recommend entry and bottomFooter the common footer; when both are
	 * attached, moreFooter sits above bottomFooter.
	 */
	private View moreFooter, bottomFooter;
	CircularProgressView loadingView;

	// adapter
	SubscribeProgramListAdapter adapter;

	private SubscribeDataReceiver readReceiver;
	private ReLoadUserActionReceiver reloadReceiver;

	ImageView emptyImage;

	/**
	 * Selection made in edit mode; contains and remove rely on Program equality, and setEditMode
	 * empties it on every mode switch.
	 */
	final List<Program> selectedPrograms = new ArrayList<Program>();

	/**
	 * remove the recommend footer
	 */
	private void bindPlayService() {
		try {
			// Swallowing the exception lets this run even when the footer is already detached.
			listView.removeFooterView(moreFooter);
		} catch (Exception e) {
		}
	}

	/**
	 * remove and re-add the footers
	 */
	private void getPlayer() {
		bindPlayService();
		getPlayStatus();
	}

	/**
	 * re-add the footers and show the empty view if needed
	 */
	private void getPlayStatus() {
		try {
			// Removing both first keeps each footer attached only once, and re-adding in this
			// order puts moreFooter back above bottomFooter.
			listView.removeFooterView(bottomFooter);
			listView.removeFooterView(moreFooter);

			listView.addFooterView(moreFooter);
			listView.addFooterView(bottomFooter);

			if (programs == null || programs.size() == 0) {
				// Only the user's own list (from == 0) shows the empty image here; another user's
				// list leaves its visibility unchanged.
				if (getActivePlayList()) {
					emptyImage.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * get others subscribe list
	 */
	private void getPlayerDuration() {
		// The tag lets onDestroy cancel this request through FMApplication.cancelRequests.
		ApiRequests.requestMySubscription(new MySubscriptionResponseListener(this), new MySubscriptionErrorListener(this),
				"SubscribeActivity", getIntent().getStringExtra("userId"));
	}

	/**
	 * switch mode
	 */
	void setEditMode(boolean editMode) {
		if (editMode) {
			// switch to edit mode
			editButton.setText(R.string.text_done);
			// Edit mode hides the recommend footer; leaving it calls getPlayer, which re-adds both
			// footers and rechecks the empty state.
			bindPlayService();
		} else {
			// switch to view mode
			editButton.setText(R.string.activity_edit);
			getPlayer();
		}
		// Selection never carries across modes, so the shown count is reset to zero as well.
		selectedPrograms.clear();
		setCountText(0);
		toggleExpandLayout(editMode);
		adapter.setSelectable(editMode);
		adapter.notifyDataSetChanged();
	}

	/**
	 * @param json
	 *            String
	 */
	final void loadFromJson(String json) {
		List<Program> temp;
		try {
			JSONObject jsonObject = new JSONObject(json);
			Type type = new MySubscriptionListTypeToken(this).getType();
			// Only the "data" member is parsed as a program list; any failure, such as a missing
			// "data", leaves temp null and is treated like an empty page.
			temp = JsonUtils.fromJsonList(jsonObject.get("data").toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
			temp = null;
		}

		// merge the loaded programs
		if (temp != null && temp.size() > 0) {
			// Results are appended, not replaced, so each call adds its page after the programs
			// already loaded; an empty or failed page shows the empty image while earlier items
			// stay in the list.
			emptyImage.setVisibility(View.GONE);
			if (programs == null) {
				programs = new ArrayList<Program>();
				programs.addAll(temp);
			} else {
				programs.addAll(temp);
			}
		} else {
			emptyImage.setVisibility(View.VISIBLE);
		}

		// The adapter receives null when nothing has been loaded yet.
		adapter.setPrograms(programs);
		adapter.notifyDataSetChanged();
	}

	/**
	 * whether all programs are selected
	 */
	final boolean getAnchorView() {
		// Compares sizes and membership, so the order of selection does not matter. It is true
		// when the selection holds every loaded program, as after onPlayPaused copies the whole list.
		// A null list gives false.
		return programs != null && selectedPrograms.size() == programs.size()
				&& selectedPrograms.containsAll(programs);
	}

	/**
	 * init header view
	 */
	private void registerReceivers() {
		// header
		View layout = getLayoutInflater().inflate(R.layout.common_header, null);
		// The header's back and edit buttons are wired here, and onCreate runs this before
		// setContentView.
		attachView(layout);

		((TextView) layout.findViewById(R.id.text_title)).setText(R.string.activity_title_mysubscribe);

		findViewById(R.id.btn_back).setOnClickListener(new SubscribeBackClickListener(this));

		editButton = (TextView) layout.findViewById(R.id.text_action);
		// The button text switches between R.string.activity_edit and R.string.text_done through
		// setEditMode.
		editButton.setOnClickListener(new SubscribeSwitchClickListener(this));
	}

	/**
	 * init views
	 */
	private void bindViews() {
		// footer layout
		bottomFooter = getLayoutInflater().inflate(R.layout.view_footer_common, null);

		// list view
		listView = (ListView) findViewById(R.id.list_view);
		// Passing listView as parent, with attach false, gives the footer list-item layout params
		// without adding it yet.
		moreFooter = getLayoutInflater().inflate(R.layout.view_footer_recommend, listView, false);
		moreFooter.setOnClickListener(new RecommendEntryClickListener(this));
		loadingView = (CircularProgressView) findViewById(R.id.progress_view);

		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);
		listView.addFooterView(moreFooter);
		listView.addFooterView(bottomFooter);
		// The negative header height is passed as the quick-return offset for the list.
		attachQuickReturnToList(listView, null, -(int) getResources().getDimension(R.dimen.header_height));
	}

	private boolean getActivePlayList() {
		// True for the user's own list; any "from" value other than 0 counts as another user's
		// list here, while onSubscribeReload tests for exactly 1.
		return getIntent().getIntExtra("from", 0) == 0;
	}

	@Override
	void onSubscribeReload() {
		// empty view
		emptyImage = (ImageView) findViewById(R.id.empty_view);

		// Another user's list starts with a spinner, a full-screen empty image kept hidden until
		// data arrives, no edit button and no recommend footer, and then the network request is
		// sent.
		if (getIntent().getIntExtra("from", 0) == 1) {
			loadingView.setVisibility(View.VISIBLE);

			// full-size empty view, hidden until loaded; hide edit view
			emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.bt_sub_empty_compressed));
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (emptyImage.getLayoutParams());
			lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.setMargins(0, 0, 0, 0);
			emptyImage.setLayoutParams(lp);
			emptyImage.setPadding(0, 0, 0, 0);
			emptyImage.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			bindPlayService();
			getPlayerDuration();
		} else {
			// The own list comes synchronously from SubscribeManager, keyed by the signed-in
			// user's id.
			programs = SubscribeManager.getSubscribedPrograms(UserHelper.getUserId());

			// check empty
			if (programs == null || programs.size() <= 0) {
				editButton.setVisibility(View.GONE);
				emptyImage.setVisibility(View.VISIBLE);
			} else {
				emptyImage.setVisibility(View.GONE);
				// Viewing a non-empty own list stores the current time in whole seconds and clears
				// the new-update flag.
				SubscribeManager.setSubscribeNewUpdateTime(System.currentTimeMillis() / 1000);
				// clear the new update flag
				SubscribeManager.setSubscribeNewUpdate(false);

				// show edit button
				editButton.setVisibility(View.VISIBLE);
			}
		}

		// The adapter is built once; later calls only swap its list and refresh it.
		if (adapter == null) {
			adapter = new SubscribeProgramListAdapter(this, programs);
			listView.setAdapter(adapter);
		} else {
			adapter.setPrograms(programs);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPlayReady() {
		// Clears the selection without leaving edit mode and resets the count text and status.
		selectedPrograms.clear();
		setCountText(0);
		adapter.notifyDataSetChanged();
		setStatusTextLoading();
	}

	@Override
	void onPlayPaused() {
		if (programs != null) {
			selectedPrograms.clear();
			// Copies every loaded program, so getAnchorView becomes true; nothing happens while
			// programs is null.
			selectedPrograms.addAll(programs);
			setCountText(programs.size());
			adapter.notifyDataSetChanged();
			setStatusTextPlaying();
		}
	}

	@Override
	protected void onPlayResumed() {
		if (selectedPrograms.size() > 0) {
			// Runs only with a non-empty selection: the selected programs go to SubscribeManager
			// and the screen returns to view mode, which also clears the selection.
			SubscribeManager.cancelSubscribeList(selectedPrograms);
			setEditMode(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// header view
		registerReceivers();

		reloadReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter actionReceiverListFilter = new IntentFilter("action_reload_subscribe");
		// Each registerReceiver here is paired with an unregisterReceiver in onDestroy, so the two
		// places must stay in step.
		registerReceiver(reloadReceiver, actionReceiverListFilter);

		readReceiver = new SubscribeDataReceiver(this);
		IntentFilter readFilter = new IntentFilter("read_program");
		registerReceiver(readReceiver, readFilter);

		setContentView(R.layout.activity_subscribe);
		bindViews();
		// Must follow bindViews, because onSubscribeReload uses listView and loadingView.
		onSubscribeReload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// release resources
		FMApplication.getInstance().cancelRequests("SubscribeActivity");
		// Releases both receivers from onCreate; the cancel call above uses the tag set in
		// getPlayerDuration.
		unregisterReceiver(reloadReceiver);
		unregisterReceiver(readReceiver);
		programs = null;
		listView = null;
		adapter = null;
		bottomFooter = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Footer rows follow the programs, so with 3 programs moreFooter is position 3 and
		// bottomFooter position 4; both fail this check and are ignored.
		if (adapter == null || programs == null || programs.size() == 0 || position >= programs.size()) {
			return; // position outside the program list
		}

		if (programs == null || programs.size() <= 0) {
			return;
		}
		Program program = programs.get(position);
		if (program == null) {
			return;
		}

		// In edit mode a second tap on the same program removes it again, and the count text
		// follows the selection size.
		if (adapter.isSelectable()) {
			// toggle selection
			if (selectedPrograms.contains(program)) {
				selectedPrograms.remove(program);
			} else {
				selectedPrograms.add(program);
			}
			// notify data change
			setCountText(selectedPrograms.size());
			adapter.notifyDataSetChanged();
		} else {
			// In view mode a tap builds a play record, with vid2 set to "sub" for the own list or
			// "personal" otherwise and vid3 set to the program id, and hands it with the id to
			// reportPlayRecord.
			RecordV recordV = new RecordV();
			recordV.setPtype("ra");
			recordV.setType("other");

			recordV.setVid1("other");
			if (getActivePlayList()) {
				recordV.setVid2("sub");
			} else {
				recordV.setVid2("personal");
			}

			recordV.setVid3(String.valueOf(program.getId()));
			reportPlayRecord(program.getId(), recordV);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
