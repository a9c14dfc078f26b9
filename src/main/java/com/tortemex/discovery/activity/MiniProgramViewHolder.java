/*
 * Holds the child views of one RecyclerView item, so each is looked up once when the view is
 * created rather than on every bind.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;

public class MiniProgramViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final View itemView;
    final ImageView coverImage;
    final ImageButton playButton;
    final TextView nameText;
    final TextView subscribeText;
    final ImageView badgeIcon;

    /**
     * Views are found once per inflated view_program_mini; the layout's title_text backs nameText.
     */
    public MiniProgramViewHolder(View itemView) {
        // The superclass constructor must run first, and RecyclerView.ViewHolder keeps its own
        // reference to the item view.
        super(itemView);
        this.itemView = itemView;
        // An id missing from the inflated layout leaves its field null, because findViewById
        // returns null.
        coverImage = (ImageView) itemView.findViewById(R.id.cover_image);
        playButton = (ImageButton) itemView.findViewById(R.id.play_button);
        nameText = (TextView) itemView.findViewById(R.id.title_text);
        subscribeText = (TextView) itemView.findViewById(R.id.subscribe_text);
        badgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
    }
}
