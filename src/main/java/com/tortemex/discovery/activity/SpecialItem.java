/*
 * Data for one row of the special list: cover URL, id and kind.
 */
package com.tortemex.discovery.activity;

class SpecialItem {
    /**
     * 封面图片 URL
     */
    public String imageUrl;
    public String specialId;
    // "1" 为节目，其它为专题
    public String type;
}
