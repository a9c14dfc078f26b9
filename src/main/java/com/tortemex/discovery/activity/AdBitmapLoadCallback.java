/*
 * Picasso target that passes a downloaded ad bitmap to the start activity, together with the ad it
 * belongs to; load failures and placeholder preparation have no effect.
 */
package com.tortemex.discovery.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tortemex.discovery.ad.Model.AdModel;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

class AdBitmapLoadCallback implements Target {
    final StartActivity activity;
    final AdModel adModel;

    AdBitmapLoadCallback(StartActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {

        // A null bitmap is skipped, so loadAdImage is never called with null from here.
        if (null != bitmap) {
            activity.loadAdImage(bitmap, adModel);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
