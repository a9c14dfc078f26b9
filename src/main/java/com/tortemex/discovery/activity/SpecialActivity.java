/*
 * Paged list of specials. onCreate requests page 1 in "get" mode. Each onLoadMore from
 * LoadMoreListView requests the next page in "more" mode, as long as fewer items are held than the
 * server's reported count. parseSpecials turns a JSON response into SpecialItem entries in the
 * specials list, which is shared with SpecialAdapter, and then notifies the adapter. Requests are
 * tagged with the class name and cancelled in onDestroy.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialActivity extends MiniPlayBaseActivity implements OnLoadMoreListener {
    private SpecialAdapter adapter;
    RecordV recordV;
    ArrayList<SpecialItem> specials;
    LoadMoreListView listView;
    /**
     * The page number starts at 1 and only grows, by one for each load-more request.
     */
    int page;
    private int totalCount;

    public SpecialActivity() {
        super();
        this.page = 1;
    }

    static void access$2600(SpecialActivity activity, String json, String mode) {
        activity.parseSpecials(json, mode);
    }

    // mode "more" appends to the list, anything else replaces it.
    void parseSpecials(String json, String mode) {
        try {
            // totalCount is read before the list is cleared, so a malformed root leaves the
            // existing items in place.
            JSONObject root = new JSONObject(json);
            this.totalCount = root.getInt("specialCount");
            JSONArray list = root.getJSONArray("specialList");
            // Any mode other than "more" clears the list first, so the first load replaces
            // whatever was there.
            if(!mode.equals("more")) {
                this.specials.clear();
            }

            int length = list.length();
            int i;
            for(i = 0; true; ++i) {
                if(i >= length) {
                    break;
                }

                SpecialItem item = new SpecialItem();
                item.specialId = ((JSONObject)list.get(i)).getString("id");
                item.imageUrl = ((JSONObject)list.get(i)).getString("img640_292");
                // When img640_292 is empty, the androidLogo field is used as the image instead.
                if(TextUtils.isEmpty(item.imageUrl)) {
                    item.imageUrl = ((JSONObject)list.get(i)).getString("androidLogo");
                }

                item.type = ((JSONObject)list.get(i)).getString("recommandType");
                this.specials.add(item);
            }
        }
        catch(Exception e) {
            // If parsing fails partway, the items already added stay in the list.
            e.printStackTrace();
            return;
        }
        finally {
            // The finally block runs even after the catch returns, so the adapter is notified on
            // failure too. The null check covers a call after onDestroy has cleared adapter.
            if(this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    private void readRecord(Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras != null) {
            this.recordV = (RecordV)extras.getParcelable("key_recordv");
        }
    }

    private void loadSpecials(String mode) {
        ApiRequests.requestSpecialList(new SpecialListResponseListener(this, mode), new SpecialListErrorListener(this, mode), SpecialActivity.class.getName(), String.valueOf(this.page));
    }

    @Override
    public void onLoadMore() {
        // Example: with a totalCount of 25 and 20 items held, page becomes 2 and "more" is
        // requested. With 20 of 20, or a count of 0 before any response, the list is marked as
        // having no more to load.
        if(this.totalCount > 0 && this.specials != null && this.totalCount > this.specials.size()) {
            ++this.page;
            this.loadSpecials("more");
        }
        else {
            this.listView.setNoMoreToLoad();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readRecord(this.getIntent());
        this.setContentView(R.layout.activity_special);
        this.showTitleBar(this.getResources().getString(R.string.special_title));
        // The list is created before the adapter so the adapter wraps this same object, which
        // parseSpecials later fills.
        this.specials = new ArrayList<>();

        this.listView = (LoadMoreListView)this.findViewById(R.id.list);
        this.listView.setOnLoadMoreListener(this);
        this.adapter = new SpecialAdapter(this, this, this.specials);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new SpecialItemClickListener(this));
        this.attachFooterQuickReturn(this.listView);

        this.loadSpecials("get");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag matches the one loadSpecials passes with each request.
        FMApplication.getInstance().cancelRequests(SpecialActivity.class.getName());
        this.specials.clear();
        this.specials = null;
        this.listView = null;
        this.adapter = null;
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
