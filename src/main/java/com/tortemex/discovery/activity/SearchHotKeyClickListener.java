package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped hot word goes back to the search screen, which searches it (onActivityResult reads
 * "hotkey" from a RESULT_OK).
 */
class SearchHotKeyClickListener implements AdapterView.OnItemClickListener {
    final SearchHotKeyActivity activity;

    SearchHotKeyClickListener(SearchHotKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("hotkey", activity.hotKeys.get(position));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
