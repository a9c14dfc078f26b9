/*
 * Click handler for the left card of a program row. It builds a RecordV tracking record for the
 * tap and opens the program detail screen for the first item's id through ActivityLauncher, using
 * the adapter's activity as context.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class MyProgramFirstClickListener implements View.OnClickListener {

    final MyProgramAdapter adapter;
    final MediaItemPair item;

    MyProgramFirstClickListener(MyProgramAdapter adapter, MediaItemPair item) {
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
        record.setVid3(item.firstItem.id);
        ActivityLauncher.openProgramDetailByType(adapter.activity, String.valueOf(item.firstItem.id), "0", record);
    }
}
