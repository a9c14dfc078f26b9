/*
 * Shows a feedback conversation as a list of replies with a text box and a send button, and keeps
 * it in sync with the feedback service. onCreateView must call initViews first, because the later
 * steps use listView and refreshLayout. It then takes the default Conversation from FeedbackAgent,
 * adds a header and the ReplyListAdapter, and starts a sync. The send, refresh and sync listener
 * classes receive this fragment, which exposes package-visible fields and the final methods
 * syncConversation and scrollToBottom for them.
 */
package com.tortemex.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class CustomFeedbackFragment extends Fragment{
	
    private ListView listView;
    SwipeRefreshLayout refreshLayout;

    Conversation conversation;
    ReplyListAdapter adapter;
    EditText inputText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feedback, container, false);
        initViews(rootView);
        FeedbackAgent agent = new FeedbackAgent(getActivity());
        conversation = agent.getDefaultConversation();
        adapter = new ReplyListAdapter(this);
        // The header is inflated with no parent, so no layout params from the parent are applied
        // to its root.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.umeng_fb_list_header, null);
        ((TextView)view.findViewById(R.id.umeng_fb_header_txt)).setText(R.string.welcome_inform_u);
        view.findViewById(R.id.umeng_fb_header_img).setVisibility(View.GONE);
        // On older Android versions, addHeaderView must come before setAdapter, or the ListView
        // throws IllegalStateException.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        syncConversation();
        return rootView;
    }

    final void syncConversation() {
        // If the reply list is empty, the refresh spinner stops and the list is redrawn at once.
        // The sync below still runs in every case.
        if (conversation.getReplyList().size() == 0) {
            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }

        // The result comes back later through ConversationSyncListener, which holds this fragment.
        conversation.sync(new ConversationSyncListener(this));
    }

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.umeng_fb_reply_list);
        Button sendBtn = (Button) rootView.findViewById(R.id.umeng_fb_send_btn);
        inputText = (EditText) rootView.findViewById(R.id.umeng_fb_reply_content);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.umeng_fb_reply_list_container);

        refreshLayout.setColorSchemeResources(R.color.umeng_fb_color_btn_normal,
                R.color.umeng_fb_color_btn_pressed);

        sendBtn.setOnClickListener(new SendClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    final void scrollToBottom() {
        // The guard skips scrolling when there are no replies. The header takes position 0, so
        // with 3 replies position 3 is the last reply.
        if (adapter.getCount() > 0) {
            listView.smoothScrollToPosition(adapter.getCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
