/*
 * Settings screen for stream quality: one of three playback choices and one of two download
 * choices, each shown by a check image that is visible for the selected row. Choices are stored in
 * PrefsManager as indexes 0 to 2 under key_play_stream_select and 0 to 1 under
 * key_download_stream_select. onCreate binds the views and then shows the saved indexes, and each
 * row click updates its group's images and saves the new index at once.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.PrefsManager;

public class StreamChoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Check images for the three play rows; a click leaves exactly one of them visible.
     */
    private ImageView playStreamFirst;
    private ImageView playStreamSecond;
    private ImageView playStreamThird;
    /**
     * Check images for the two download rows.
     */
    private ImageView downloadStreamFirst;
    private ImageView downloadStreamSecond;

    /**
     * Shows the stored indexes. Any value outside the listed cases leaves the images as the layout
     * defines them.
     */
    private void applySavedSelection() {
        int playStream = PrefsManager.getInstance().getInt("key_play_stream_select");
        int downloadStream = PrefsManager.getInstance().getInt("key_download_stream_select");

        // Play index 0, 1 or 2 makes the first, second or third check visible and hides the rest.
        switch (playStream) {
            case 0:
                playStreamFirst.setVisibility(View.VISIBLE);
                playStreamSecond.setVisibility(View.INVISIBLE);
                playStreamThird.setVisibility(View.INVISIBLE);
                break;
            case 1:
                playStreamFirst.setVisibility(View.INVISIBLE);
                playStreamSecond.setVisibility(View.VISIBLE);
                playStreamThird.setVisibility(View.INVISIBLE);
                break;
            case 2:
                playStreamFirst.setVisibility(View.INVISIBLE);
                playStreamSecond.setVisibility(View.INVISIBLE);
                playStreamThird.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Download index 0 or 1 picks the first or second check.
        switch (downloadStream) {
            case 0:
                downloadStreamFirst.setVisibility(View.VISIBLE);
                downloadStreamSecond.setVisibility(View.INVISIBLE);
                break;
            case 1:
                downloadStreamFirst.setVisibility(View.INVISIBLE);
                downloadStreamSecond.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Click targets are the whole row layouts, not the check images, so tapping anywhere on a row
     * selects it.
     */
    private void bindViews() {
        playStreamFirst = (ImageView) findViewById(R.id.play_stream_first);
        playStreamSecond = (ImageView) findViewById(R.id.play_stream_second);
        playStreamThird = (ImageView) findViewById(R.id.play_stream_third);
        downloadStreamFirst = (ImageView) findViewById(R.id.download_stream_first);
        downloadStreamSecond = (ImageView) findViewById(R.id.download_stream_second);
        findViewById(R.id.layout_play_first).setOnClickListener(this);
        findViewById(R.id.layout_play_second).setOnClickListener(this);
        findViewById(R.id.layout_play_third).setOnClickListener(this);
        findViewById(R.id.layout_download_first).setOnClickListener(this);
        findViewById(R.id.layout_download_second).setOnClickListener(this);
    }

    /**
     * Each branch shows only its own check within its group and saves that index. The play and
     * download groups are independent, so a play choice leaves the download choice unchanged.
     * Unlisted ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_play_first:
                playStreamFirst.setVisibility(View.VISIBLE);
                playStreamSecond.setVisibility(View.INVISIBLE);
                playStreamThird.setVisibility(View.INVISIBLE);
                PrefsManager.getInstance().putInt("key_play_stream_select", 0);
                break;
            case R.id.layout_play_second:
                playStreamFirst.setVisibility(View.INVISIBLE);
                playStreamSecond.setVisibility(View.VISIBLE);
                playStreamThird.setVisibility(View.INVISIBLE);
                PrefsManager.getInstance().putInt("key_play_stream_select", 1);
                break;
            case R.id.layout_play_third:
                playStreamFirst.setVisibility(View.INVISIBLE);
                playStreamSecond.setVisibility(View.INVISIBLE);
                playStreamThird.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putInt("key_play_stream_select", 2);
                break;
            case R.id.layout_download_first:
                downloadStreamFirst.setVisibility(View.VISIBLE);
                downloadStreamSecond.setVisibility(View.INVISIBLE);
                PrefsManager.getInstance().putInt("key_download_stream_select", 0);
                break;
            case R.id.layout_download_second:
                downloadStreamFirst.setVisibility(View.INVISIBLE);
                downloadStreamSecond.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putInt("key_download_stream_select", 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar("音质选择");
        setContentView(R.layout.activity_stream_choice);
        // Views must be bound before applySavedSelection, which writes to these fields.
        bindViews();
        applySavedSelection();
    }

}
