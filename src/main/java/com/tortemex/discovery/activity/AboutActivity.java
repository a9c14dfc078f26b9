package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.DeviceUtils;

/**
 * 关于: opened from the settings screen (ActivityLauncher.openAbout). Shows the app's logo, its
 * version name and a short description.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar(getString(R.string.about_title));
        setContentView(R.layout.activity_about);
        TextView versionView = (TextView) findViewById(R.id.about_version);
        versionView.setText(getString(R.string.about_version, DeviceUtils.getAppVersionName()));
    }
}
