/*
 * Opens the viewed user's favorites list from their personal page. It logs a stat event and passes
 * from=1 and the target user id as intent extras to FavoriteActivity.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class FavoriteClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 进入喜欢列表
        StatReporter.onEvent("Oth_like");

        Intent i = new Intent(activity, FavoriteActivity.class);
        i.putExtra("from", 1);
        i.putExtra("userId", activity.targetUserId);
        activity.startActivity(i);
    }

    final OtherPersonalPageActivity activity;

    /*package*/ FavoriteClickListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
