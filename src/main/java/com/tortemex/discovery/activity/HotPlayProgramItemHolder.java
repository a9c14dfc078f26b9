/*
 * Caches a program row's child views for both program adapters; each adapter fills only the fields
 * its layout has.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

class HotPlayProgramItemHolder {
    
    TextView rankText;
    
    TextView subscribesText;
    
    TextView nameText;
    
    TextView compereText;
    
    TextView sourceText;

    ImageView coverImage;

    TextView subscribeButton;
    
}//end HotPlayProgramItemHolder
