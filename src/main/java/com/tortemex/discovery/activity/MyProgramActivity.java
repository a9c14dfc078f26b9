/*
 * Shows a user's programs in a two-column list that loads more pages as the user scrolls. Programs
 * are fetched in one of two ways, chosen by the "from" intent extra. A value of 1 requests the
 * programs published by the user id passed in the intent. Any other value runs a search request
 * for the current user. registerReceivers turns the programs list into rows of two items each and
 * refreshes the adapter. onLoadMore requests another page until the count of programs reaches
 * totalCount.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyProgramActivity extends TouchEventBaseActivity implements OnLoadMoreListener {
    /**
     * Page number sent with each request, as a string; it starts at the first page.
     */
    int page = 1;
    LoadMoreListView listView;
    ArrayList<MediaItemPair> rows = new ArrayList<>();
    private MyProgramAdapter adapter;
    ArrayList<Program> programs;
    /**
     * Total number of programs available; onLoadMore stops asking for pages once programs holds
     * this many.
     */
    int totalCount;

    /**
     * Pairs up consecutive programs into rows. For example, 5 programs whose first has id -1 give
     * offset 1, and i takes the values 1 and 3, so there are two rows: (1,2) and (3,4). An odd
     * remainder leaves secondItem null. The rows list is rebuilt from scratch, so it has to be
     * called after programs changes.
     */
    final void registerReceivers() {
        rows.clear();
        if (programs != null && programs.size() > 0) {
            // a leading placeholder program (id -1) is skipped
            int offset = programs.get(0).getId() == -1 ? 1 : 0;
            for (int i = offset; i < programs.size(); i += 2) {
                MediaItemPair row = new MediaItemPair();
                row.firstItem = new MediaItem();
                row.firstItem.id = String.valueOf(programs.get(i).getId());
                row.firstItem.imageUrl = programs.get(i).getImg370_370();
                row.firstItem.count = String.valueOf(programs.get(i).getSubscribesNumShow());
                row.firstItem.title = programs.get(i).getProgramName();
                row.firstItem.selected = programs.get(i).getIsDefault() == 1;
                // type holds the program's index in programs, so a tapped cell can be mapped back
                // to its program.
                row.firstItem.type = i;
                if (i + 1 < programs.size()) {
                    row.secondItem = new MediaItem();
                    row.secondItem.id = String.valueOf(programs.get(i + 1).getId());
                    row.secondItem.imageUrl = programs.get(i + 1).getImg370_370();
                    row.secondItem.count = String.valueOf(programs.get(i + 1).getSubscribesNumShow());
                    row.secondItem.title = programs.get(i + 1).getProgramName();
                    row.secondItem.selected = programs.get(i + 1).getIsDefault() == 1;
                    row.secondItem.type = i + 1;
                }
                rows.add(row);
            }
        }
        // This runs even when programs is null or empty, so the adapter then shows no rows.
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        ApiRequests.requestSearchPage(new MyProgramGsonListener(this), new MyProgramSilentErrorListener(this), MyProgramActivity.class.getName(), UserHelper.getUserId(), String.valueOf(page));
    }

    private void getActivePlayList() {
        MyProgramJsonListener listener = new MyProgramJsonListener(this);
        MyProgramErrorListener errorListener = new MyProgramErrorListener(this);
        Intent intent = getIntent();
        String uuid = intent.getStringExtra("userId");
        ApiRequests.requestMyPublish(listener, errorListener, MyAudioActivity.class.getName(), UserHelper.getUserId(), uuid, String.valueOf(page), "1");
    }

    public void backClick(View view) {
        finish();
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded yet, no total to compare against is known, so no further page is
        // requested.
        if (programs == null || programs.size() == 0) return;
        if (programs.size() >= totalCount) {
            listView.setNoMoreToLoad();
        } else {
            // The same "from" switch as onResume, so later pages come from the same request as the
            // first page.
            int from = getIntent().getIntExtra("from", 0);
            if (from == 1) {
                getActivePlayList();
            } else {
                bindViews();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_audio);
        showTitleBar(getString(R.string.publish_empty));
        hideContainer();
        listView = (LoadMoreListView) findViewById(R.id.listview);
        listView.setOnLoadMoreListener(this);
        adapter = new MyProgramAdapter(this, this);
        listView.setAdapter(adapter);
        attachFooterQuickReturn(listView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Picasso.with(this).cancelTag(this);
        FMApplication.getInstance().cancelRequests(MyProgramActivity.class.getName());
        rows.clear();
        rows = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // programs is null only on the first resume, and it is set to an empty list at once, so
        // returning to this screen does not fetch the first page again.
        if (programs == null) {
            programs = new ArrayList<>();
            int from = getIntent().getIntExtra("from", 0);
            if (from == 1) {
                getActivePlayList();
            } else {
                bindViews();
            }
        }
    }
}
