/*
 * Shows the user's messages in a paged LoadMoreListView. loadFirstPage and loadNextPage set
 * loadMode and pageNumber, then requestMessages sends the stored time and page number with two
 * listeners bound to this activity. handleResponse merges a response into messages according to
 * loadMode, and onLoadFinished restores the views. A full reload appends one local official
 * message, so messages holds one more entry than the server sent, which is why the counts subtract
 * 1.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.MyMessage;
import com.tortemex.discovery.model.httpModel.MessageResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

public class MessageActivity extends MiniPlayBaseActivity implements OnLoadMoreListener {

    private LoadMoreListView listView;
    private CircularProgressView progressView;
    private String loadMode = "get";
    private int pageNumber = 1;
    /**
     * -1 until a response arrives, so onLoadMore before then compares -1 with 0 - 1 and stops
     * loading.
     */
    private int totalCount = -1;
    private MessageListAdapter adapter;
    ArrayList<MyMessage> messages;
    final MessageHandler refreshHandler = new MessageHandler(this);

    /**
     * In "more" mode, a list holding a single entry (only the official message) is marked as
     * having nothing more to load.
     */
    final void onLoadFinished() {
        if (loadMode.equals("get")) {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (loadMode.equals("more")) {
            listView.finishLoading();
            if (messages != null && messages.size() == 1) {
                listView.setNoMoreToLoad();
            }
        }
    }

    private void addOfficialMessage() {
        MyMessage officeMessage = new MyMessage();
        officeMessage.setUserName(getString(R.string.official_message_sender));
        officeMessage.setMsgContent(getString(R.string.official_message_content));
        // The official entry copies the create time of the last server message, or the stored time
        // when the server returned none.
        String timestamp = messages.size() > 0 ? messages.get(messages.size() - 1).getCreateTime() : String.valueOf(TimeUtils.getStoredTime());
        officeMessage.setCreateTime(timestamp);
        messages.add(officeMessage);
    }

    /**
     * A null list changes nothing, not even totalCount; Integer.parseInt throws on a count that is
     * not a number.
     */
    void handleResponse(MessageResponse response) {
        if (response.list != null) {
            totalCount = Integer.parseInt(response.count);
            // "refresh" and "get" replace the list and re-add the official message; "more" appends
            // the new page after the existing entries, including the official one.
            if (loadMode.equals("refresh") || loadMode.equals("get")) {
                messages.clear();
                messages.addAll(response.list);
                addOfficialMessage();
                adapter.notifyDataSetChanged();
            } else {
                messages.addAll(response.list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void resetPage() {
        pageNumber = 1;
    }

    private void loadFirstPage() {
        loadMode = "get";
        resetPage();
        //只更新第一页
        requestMessages();
    }

    private void loadNextPage() {
        loadMode = "more";
        pageNumber++;
        requestMessages();
    }

    /**
     * Only the first-page load hides the list behind the progress view; "more" loads keep the list
     * visible.
     */
    private void requestMessages() {

        if (loadMode.equals("get")) {
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        String timestamp = String.valueOf(TimeUtils.getStoredTime());
        ApiRequests.requestUserLikeCount(new MessageCountResponseListener(this),
                new MessageErrorListener(this),
                MessageActivity.class.getSimpleName(),
                timestamp,
                String.valueOf(pageNumber));
    }

    @Override
    public void onLoadMore() {
        // Example: totalCount 25 with 20 server messages plus the official one gives 25 > 20, so
        // page 2 loads; once 5 more arrive, 25 > 25 fails and loading stops.
        if (totalCount > messages.size() - 1) {
            loadNextPage();
        } else {
            listView.setNoMoreToLoad();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        showBackTitleBar(R.string.message_title);
        messages = new ArrayList<>();

        listView = (LoadMoreListView) findViewById(R.id.message_list);
        progressView = (CircularProgressView) findViewById(R.id.loading_progress);
        adapter = new MessageListAdapter(this, messages, this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages on the handler so none run after the activity is gone.
        refreshHandler.removeCallbacksAndMessages(null);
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
