/*
 * Picasso target for the mini player's background. While loading, and after a failure, the layout
 * gets the plain mini-player colour; a loaded bitmap replaces that colour as the background
 * drawable.
 */
package com.tortemex.discovery.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tortemex.discovery.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Callback that manages mini player background loading.
 */
class MiniPlayBitmapCallback implements Target {
    final MiniPlayBaseActivity activity;

    MiniPlayBitmapCallback(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        activity.miniPlayLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMiniPlayBackground));
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // imageLoaded is set only here, so it stays false while only the fallback colour has been
        // shown.
        activity.imageLoaded = true;
        activity.miniPlayLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        activity.miniPlayLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMiniPlayBackground));
    }
}
