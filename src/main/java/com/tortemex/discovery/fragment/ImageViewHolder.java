/*
 * Plain holder that caches a row's RoundedImageView so an adapter can reuse it through the view
 * tag.
 */
package com.tortemex.discovery.fragment;

import com.tortemex.discovery.view.RoundedImageView;

class ImageViewHolder
{
    RoundedImageView image;

    ImageViewHolder()
    {
    }
}
