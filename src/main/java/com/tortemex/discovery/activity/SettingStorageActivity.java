/*
 * Lets the user pick a download location. Each path from FileStorage becomes a row with its
 * 1-based number, its free space in GB and a check image that is set when the path equals the
 * "current_path" preference. Taps on the check image go to StoragePathClickListener along with
 * that row's info. On back, a true changed flag is returned to the caller as an is_changed extra
 * with RESULT_OK, so the settings screen knows to refresh.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SettingStorageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts false and is package-visible. A result is set only when it is true.
     */
    boolean changed;
    private LinearLayout container;
    private ArrayList<String> paths;

    public SettingStorageActivity() {
        super();
        this.changed = false;
    }

    private View createItemView(StoragePathInfo info) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.adapter_storage_view, null);
        // The title shows storageType, which refreshStorageList sets to the row's 1-based
        // position.
        String title = this.getString(R.string.storage_path_title, new Object[]{Integer.valueOf(info.storageType)});
        String space = this.getString(R.string.storage_free_space, new Object[]{SettingStorageActivity.formatSize(info.freeSpace)});
        TextView titleView = (TextView)itemView.findViewById(R.id.storage_text);
        TextView spaceView = (TextView)itemView.findViewById(R.id.storage_remain);
        titleView.setText(title);
        spaceView.setText(space);
        ImageView checkView = (ImageView)itemView.findViewById(R.id.storage_checkbox);
        if(info.checked) {
            // The selected row's image is made unclickable, so tapping the current path does
            // nothing. The Boolean tag records each row's checked state on the view.
            checkView.setClickable(false);
            checkView.setImageResource(R.drawable.check_true);
            checkView.setTag(Boolean.valueOf(true));
        }
        else {
            checkView.setClickable(true);
            checkView.setImageResource(R.drawable.check_false);
            checkView.setTag(Boolean.valueOf(false));
        }

        checkView.setOnClickListener(new StoragePathClickListener(this, info));
        return itemView;
    }

    // Formats a byte count as gigabytes rounded to two decimals.
    private static String formatSize(long bytes) {
        String result;
        // A negative count is returned as the bare number, with no decimals and no "GB".
        if(bytes < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(bytes);
            result = builder.toString();
        }
        else {
            // The fraction digits come from long division by 2^30, one digit at a time. Example:
            // 1610612736 bytes gives a whole part of 1, then digits 5, 0 and 0, so "1.500" becomes
            // "1.50GB".
            long firstRemainder = bytes % 1073741824;
            long secondRemainder = firstRemainder * 10 % 1073741824;
            long thirdRemainder = secondRemainder * 10 % 1073741824;
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf(bytes / 1073741824));
            builder.append(".");
            builder.append(String.valueOf(firstRemainder * 10 / 1073741824));
            builder.append(String.valueOf(secondRemainder * 10 / 1073741824));
            builder.append(String.valueOf(thirdRemainder * 10 / 1073741824));
            // Rounding mode 4 is ROUND_HALF_UP, applied to the three computed digits. For example,
            // 1.235 becomes 1.24 and 1.234 becomes 1.23.
            result = new BigDecimal(builder.toString()).setScale(2, 4).toString();
            result = String.format("%s", new Object[]{result}) + "GB";
        }

        return result;
    }

    final void refreshStorageList() {
        // All rows are removed first, so calling this again rebuilds the list instead of adding
        // duplicates.
        this.container.removeAllViews();
        String currentPath = PrefsManager.getInstance().getString("current_path");
        int i;
        for(i = 0; true; ++i) {
            if(i >= this.paths.size()) {
                return;
            }

            StoragePathInfo info = new StoragePathInfo();
            info.storageType = i + 1;
            info.path = this.paths.get(i);
            info.freeSpace = FileStorage.getAvailableBytes(info.path);
            // Exactly the row whose path equals the stored current_path is checked. If none
            // matches, no row is checked.
            info.checked = currentPath.equals(info.path);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.container.addView(this.createItemView(info), -1, -2);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        if(this.changed) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", this.changed);
            this.setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the header's back image registers this listener, so any click here acts as back and
        // still returns the result.
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting_storage);

        // The header is inflated without a parent and then handed to attachView to be placed.
        View header = LayoutInflater.from(this).inflate(R.layout.actionbar_back, null);
        this.attachView(header);

        ((TextView)header.findViewById(R.id.actionbar_title)).setText(R.string.storage_setting_title);
        ((ImageView)header.findViewById(R.id.actionbar_back)).setOnClickListener(this);

        FileStorage.refreshPaths();
        // Holds the same list object as FileStorage.downloadPaths.
        this.paths = FileStorage.downloadPaths;
        this.container = (LinearLayout)this.findViewById(R.id.lay);

        this.refreshStorageList();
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
