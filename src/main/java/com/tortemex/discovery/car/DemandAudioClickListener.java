/*
 * Toggles the favorite state of one on-demand audio and changes the favorite button's image to
 * match.
 */
package com.tortemex.discovery.car;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.FavoriteManager;

class DemandAudioClickListener implements View.OnClickListener {

  final CarPlayActivity activity;
  final DemandAudio audio;

  DemandAudioClickListener(CarPlayActivity activity, DemandAudio audio) {
    this.activity = activity;
    this.audio = audio;
  }

  @Override
  public void onClick(View view) {
    // The state is read from FavoriteManager on each click rather than cached, so repeated clicks
    // alternate between remove and add.
    boolean isFavorite = FavoriteManager.isDemandFavorited(UserHelper.getUserId(), audio.getId());
    if (isFavorite) {
      FavoriteManager.removeDemandFavorite(audio.getId());
      // car_fav marks the not-favorited state and car_fav_hi the favorited one.
      activity.favoriteButton.setBackgroundResource(R.drawable.car_fav);
    } else {
      FavoriteManager.favoriteDemandAudio(audio);
      activity.favoriteButton.setBackgroundResource(R.drawable.car_fav_hi);
    }
  }
}
