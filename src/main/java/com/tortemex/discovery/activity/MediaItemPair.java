/*
 * Holds the two media items shown side by side in one list row; either may be null.
 */
package com.tortemex.discovery.activity;

public class MediaItemPair {

    public MediaItem firstItem;
    public MediaItem secondItem;
}
