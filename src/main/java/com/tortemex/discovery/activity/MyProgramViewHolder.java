/*
 * Caches the child views of one two-card program row so that MyProgramAdapter can bind recycled
 * rows without repeated findViewById. Fields starting with "first" belong to the left card and
 * fields starting with "second" to the right.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class MyProgramViewHolder {
    RelativeLayout firstLayout;
    RoundedImageView firstImage;
    TextView firstTitle;
    TextView firstCount;
    ImageButton firstButton;

    RelativeLayout secondLayout;
    RoundedImageView secondImage;
    TextView secondTitle;
    TextView secondCount;
    ImageButton secondButton;
}
