/*
 * Shows a list of favorite on-demand audios, with an edit mode for selecting entries, and plays
 * the whole list from the tapped entry when not editing. onCreate builds the header bar, sets the
 * content layout, registers a receiver for "action_reload_favorite", binds the list and then runs
 * onFavoriteReload. That method either requests another user's likes from the server (intent extra
 * "from" equal to 1) or reads the current user's favorites from FavoriteManager. The favorites and
 * selectedAudios lists are shared by the click handler, the player callbacks and refreshList, and
 * every selection change updates the count text and redraws the adapter. Network requests carry
 * the tag "FavoriteActivity" so onDestroy can cancel them.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

public class FavoriteActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Null until a load runs; the local branch of onFavoriteReload replaces it wholesale, while
     * onFavoritesLoaded appends to it.
     */
    List<DemandAudio> favorites;

    private ListView listView;
    private View footerView;

    private ImageView emptyImage;
    private TextView emptyText;

    View emptyLayout;

    FavoriteAudioAdapter adapter;

    /**
     * Audios picked in edit mode; refreshList and onPlayReady empty it and onPlayPaused fills it
     * with every favorite.
     */
    List<DemandAudio> selectedAudios = new ArrayList<>();

    CircularProgressView progressView;

    /**
     * Switches between edit and normal mode: the header action text changes, the selection resets
     * to zero, the expand layout toggles and the rows redraw in the new mode.
     */
    void refreshList(boolean editMode) {
        if (editMode) {
            emptyText.setText(R.string.select_audios);
        } else {
            emptyText.setText(R.string.favor_edit);
        }
        selectedAudios.clear();
        setCountText(0);
        toggleExpandLayout(editMode);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Parses the server reply and reads its "data" field as a JSON list of DemandAudio; any parse
     * failure is only printed and leaves audios null, which shows the empty layout. Results are
     * appended rather than replacing, so with 3 audios already held and 2 returned the list holds
     * 5.
     */
    final void onFavoritesLoaded(String response) {
        ArrayList<DemandAudio> audios = null;
        try {
            JSONObject response1 = new JSONObject(response);
            Type responseType = new FavoriteAudioListType(this).getType();
            audios = JsonUtils.fromJsonList(response1.get("data").toString(), responseType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or failed reply shows the empty layout even when favorites already holds
        // entries from an earlier load.
        if (audios != null && audios.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (favorites == null) {
                favorites = new ArrayList<>();
                favorites.addAll(audios);
            } else {
                favorites.addAll(audios);
            }

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * The request is tagged "FavoriteActivity" so onDestroy can cancel it, and the target user id
     * is read from the intent's "userId" extra.
     */
    private void loadUserFavorites(String uid) {
        final FavoriteResponseListener listener = new FavoriteResponseListener(this);
        final FavoriteErrorListener errorListener = new FavoriteErrorListener(this);
        ApiRequests.requestMyLikes(listener, errorListener, "FavoriteActivity", getIntent().getStringExtra("userId"));
    }

    /**
     * True when the selection holds the same audios as favorites, in any order. A null
     * favorites gives false.
     */
    final boolean isAllSelected() {
        return favorites != null && selectedAudios.size() == favorites.size()
                && selectedAudios.containsAll(favorites);
    }

    /**
     * Inflates and attaches the header bar. Its edit action is stored as emptyText, whose label
     * refreshList swaps and which onFavoriteReload hides for another user's likes, so this must
     * run before onFavoriteReload.
     */
    private void registerReceivers() {
        View view = getLayoutInflater().inflate(R.layout.mini_bar_recyclerview, null);
        attachView(view);
        TextView textView = (TextView) view.findViewById(R.id.header_fav_text);
        textView.setText(R.string.local_audio_title);

        emptyImage = (ImageView) view.findViewById(R.id.header_fav_down);
        emptyImage.setOnClickListener(new FavoriteBackClickListener(this));

        emptyText = (TextView) view.findViewById(R.id.header_fav_edit);
        emptyText.setOnClickListener(new FavoriteEditClickListener(this));
    }

    /**
     * Looks views up in the content layout, so it must run after setContentView. The footer is
     * added before onFavoriteReload sets the adapter, and the quick-return offset is the negative
     * tab height.
     */
    private void bindViews() {
        footerView = getLayoutInflater().inflate(R.layout.view_list_footer_short, null);
        progressView = (CircularProgressView) findViewById(R.id.item_progress);
        listView = (ListView) findViewById(R.id.favorite_list);
        listView.addFooterView(footerView);
        attachQuickReturnToList(listView, null, -(int) getResources().getDimension(R.dimen.tab_height));
        listView.setFooterDividersEnabled(false);

    }

    /**
     * Redraws the rows on every player status change; the adapter is null until onFavoriteReload
     * has run, hence the check.
     */
    @Override
    public void onPlayerStatusChanged(int status) {
        super.onPlayerStatusChanged(status);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the selection, resets the count to 0, redraws and shows the loading status text.
     */
    @Override
    protected void onPlayReady() {
        selectedAudios.clear();
        setCountText(0);
        adapter.notifyDataSetChanged();
        setStatusTextLoading();
    }

    /**
     * Selects every favorite, so the count equals the favorites size; nothing happens while
     * favorites is null.
     */
    @Override
    void onPlayPaused() {
        if (favorites != null) {
            selectedAudios.clear();
            selectedAudios.addAll(favorites);
            setCountText(selectedAudios.size());
            adapter.notifyDataSetChanged();
            setStatusTextPlaying();
        }
    }

    /**
     * With "from" equal to 1, the progress view is shown, the header action is hidden, the empty
     * message text is replaced and its button hidden, and favorites is filled later by
     * onFavoritesLoaded. Otherwise favorites is read from local storage at once and the empty
     * layout follows its size.
     */
    @Override
    void onFavoriteReload() {
        emptyLayout = findViewById(R.id.view_list_empty);
        Intent intent = getIntent();
        int intExtra = intent.getIntExtra("from", 0);
        if (intExtra == 1) {
            progressView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            this.loadUserFavorites(intent.getStringExtra("userId"));
            TextView emptyTV = (TextView) findViewById(R.id.view_fav_text);
            TextView emptyBTN = (TextView) findViewById(R.id.view_fav_btn);
            emptyBTN.setVisibility(View.GONE);
            emptyTV.setText("TA尚未喜欢任何节目");
        } else {
            favorites = FavoriteManager.loadDemandFavorites(UserHelper.getUserId());
            if (favorites != null && favorites.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        // The adapter is created and attached once; later reloads only redraw it.
        if (adapter == null) {
            adapter = new FavoriteAudioAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With a non-empty selection, removes the selected audios from FavoriteManager, then
     * refreshList(false) leaves edit mode and empties the selection.
     */
    @Override
    protected void onPlayResumed() {
        if (selectedAudios.size() > 0) {
            FavoriteManager.removeDemandFavorites(selectedAudios);
            refreshList(false);
        }
    }

    private ReLoadUserActionReceiver receiver;

    /**
     * The header is attached before the content layout is set; bindViews needs the content layout,
     * and onFavoriteReload needs the views that bindViews and registerReceivers look up.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerReceivers();
        setContentView(R.layout.activity_top_controls_favorites);
        BaseActivity.ReLoadUserActionReceiver reLoadUserActionReceiver = new ReLoadUserActionReceiver(this);
        this.receiver = reLoadUserActionReceiver;
        final IntentFilter intentFilter = new IntentFilter("action_reload_favorite");
        registerReceiver(this.receiver, intentFilter);

        bindViews();
        onFavoriteReload();
        listView.setOnItemClickListener(this);
    }

    /**
     * Cancels pending tagged requests, unregisters the receiver that onCreate registered, and
     * drops view and list references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FMApplication.getInstance().cancelRequests("FavoriteActivity");
        unregisterReceiver(this.receiver);
        this.receiver = null;
        favorites = null;
        listView = null;
        adapter = null;
        selectedAudios = null;
        emptyImage = null;
        emptyText = null;
        footerView = null;
    }

    /**
     * The position check keeps taps on the footer row, whose position equals the adapter count,
     * from reaching getItem. In edit mode a tap toggles the audio's membership in the selection;
     * otherwise playback starts on a copy of favorites at the tapped index, so tapping the third
     * favorite starts at index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && position < adapter.getCount()) {
            DemandAudio audio = (DemandAudio) adapter.getItem(position);
            if (audio != null) {
                if (adapter.isEditMode()) {
                    if (selectedAudios.contains(audio)) {
                        selectedAudios.remove(audio);
                    } else {
                        selectedAudios.add(audio);
                    }
                    setCountText(selectedAudios.size());
                    adapter.notifyDataSetChanged();
                } else {

                    // The PlayList gets its own ArrayList copy of favorites.
                    ArrayList<Audio> currentList = new ArrayList<Audio>(favorites);
                    PlayList playList = new PlayList(1, currentList, favorites.indexOf(audio));
                    RecordV recordV = new RecordV();
                    recordV.setPtype("ra");
                    recordV.setType("other");
                    recordV.setVid1("other");
                    recordV.setVid2("love");
                    recordV.setVid3(String.valueOf(audio.getProgramId()));
                    playList(playList,true,false,recordV);
                }
            }
        }
    }

    /**
     * Analytics
     */

    @Override
    protected void onPause() {
        // Paired with onResume so the analytics SDK sees this screen leave the foreground.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Paired with onPause so the analytics SDK sees this screen return to the foreground.
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
