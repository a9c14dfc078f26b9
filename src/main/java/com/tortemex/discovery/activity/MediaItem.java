/*
 * Plain mutable record for one media entry; every field is public and unvalidated.
 */
package com.tortemex.discovery.activity;

public class MediaItem {

    public int type;
    public String id;
    public String title;
    public String count;
    public String imageUrl;
    public boolean selected;
}
