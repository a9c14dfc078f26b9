/*
 * Caches the image view of a photo row, stored as the row's tag.
 */
package com.tortemex.discovery.adapter;

import android.widget.ImageView;

class PhotoHolder {

	ImageView image;
}
