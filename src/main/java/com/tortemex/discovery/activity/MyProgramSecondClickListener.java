/*
 * Click handler for the right card of a program row. It records the tap in a RecordV tagged like
 * the left card's but carrying the second item's id, then opens that program's detail screen
 * through ActivityLauncher with the adapter's activity.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class MyProgramSecondClickListener implements View.OnClickListener {

    final MyProgramAdapter adapter;
    final MediaItemPair item;

    MyProgramSecondClickListener(MyProgramAdapter adapter, MediaItemPair item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RecordV record = new RecordV();
        record.setPtype("ra");
        record.setType("other");
        record.setVid1("other");
        record.setVid2("upload");
        record.setVid3(item.secondItem.id);
        ActivityLauncher.openProgramDetailByType(adapter.activity, String.valueOf(item.secondItem.id), "0", record);
    }
}
