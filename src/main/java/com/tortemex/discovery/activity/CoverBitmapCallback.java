/*
 * Picasso Target that puts a loaded bitmap into the player's backgroundCover view. Load failure
 * and the placeholder phase do nothing.
 */
package com.tortemex.discovery.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class CoverBitmapCallback implements Target {
    final PlayerActivity activity;

    CoverBitmapCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if(bitmap != null) {
            this.activity.backgroundCover.setImageBitmap(bitmap);
            // Runs rotateAnimation only when the image came from disk or network, so a bitmap
            // served from Picasso's memory cache appears without animating.
            if(from != Picasso.LoadedFrom.MEMORY) {
                this.activity.backgroundCover.startAnimation(this.activity.rotateAnimation);
            }
        }

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
