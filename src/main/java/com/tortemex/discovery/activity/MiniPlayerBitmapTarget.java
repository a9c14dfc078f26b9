/*
 * Picasso target that paints the mini player's background: the solid mini-play color while loading
 * or after a failure, and the loaded bitmap on success.
 */
package com.tortemex.discovery.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tortemex.discovery.R;

class MiniPlayerBitmapTarget implements Target {

	final MiniPlayBaseActivity activity;

	MiniPlayerBitmapTarget(
			MiniPlayBaseActivity miniPlayBaseActivity) {
		activity = miniPlayBaseActivity;
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		// Failure uses the same color as onPrepareLoad, so a failed load looks like one that never
		// started.
		activity.miniPlayLayout.setBackgroundColor(activity
				.getResources().getColor(
						R.color.colorMiniPlayBackground));
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		// imageLoaded is set only here; the prepare and failure callbacks leave it unchanged.
		activity.imageLoaded = true;
		activity.miniPlayLayout
				.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		activity.miniPlayLayout.setBackgroundColor(activity
				.getResources().getColor(
						R.color.colorMiniPlayBackground));
	}
}
