/*
 * List view holding references to a header view, a header image and a RoundedImageView, which
 * clearViews drops by setting all three to null.
 */
package com.tortemex.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

public class PagesListView extends ListView {

	private View headerView;
	private ImageView headerImage;
	private RoundedImageView roundedImage;

	public PagesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clearViews() {
		headerImage = null;
		roundedImage = null;
		headerView = null;
	}
}
