/*
 * Shows a list of hot search keywords passed in through the intent's "list" extra, using
 * HotKeyAdapter and a click listener built on this activity. It also attaches a quick-return
 * header to the list and reports pause and resume to Umeng analytics.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.tortemex.discovery.R;

public class SearchHotKeyActivity extends MiniPlayBaseActivity {
    public static String TAG;
    ArrayList<String> hotKeys;

    static {
        TAG = SearchHotKeyActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hotkey_main);
        this.hotKeys = this.getIntent().getStringArrayListExtra("list");

        ListView listView = (ListView)this.findViewById(R.id.listview);
        listView.setAdapter(new HotKeyAdapter(this, this, this.hotKeys));
        this.showTitleBar(this.getString(R.string.hot_search_title));

        listView.setOnItemClickListener(new SearchHotKeyClickListener(this));
        // The offset is the header height made negative, so the quick-return header can slide
        // fully out of view above the list.
        this.attachQuickReturnToList(listView, null, -((int)this.getResources().getDimension(R.dimen.header_height)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list cleared here is the same object the adapter was given in onCreate.
        this.hotKeys.clear();
        this.hotKeys = null;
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
