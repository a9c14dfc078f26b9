/*
 * Holds the views of one program card, looked up once when the holder is created, so each bind
 * only sets values.
 */
package com.tortemex.discovery.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;

public class ProgramViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field hides RecyclerView.ViewHolder's itemView, but it is set to the same view, so both
     * refer to the card's root.
     */
    final View itemView;

    final ImageView cover;
    /**
     * The play button carries the card's click and long-click listeners and is the view passed to
     * ProgramItemListener.
     */
    final ImageButton playButton;
    final TextView titleView;
    final TextView subtitleView;
    final ImageView statusIcon;

    public ProgramViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.cover = (ImageView) this.itemView.findViewById(R.id.cardimage);
        this.playButton = (ImageButton) this.itemView.findViewById(R.id.nextbtn);
        this.titleView = (TextView) this.itemView.findViewById(R.id.playcardtitletext);
        this.subtitleView = (TextView) this.itemView.findViewById(R.id.followcounttext);
        this.statusIcon = (ImageView) this.itemView.findViewById(R.id.listplayfullicon);
    }
}
