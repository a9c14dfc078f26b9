/*
 * Describes one ranking entry: an int id plus string fields for images, title, description, sort
 * key and times. Every field has a plain getter and setter with no parsing or validation.
 */
package com.tortemex.discovery.model.httpModel;

/**
 * 说明: 排行榜实体对象
 */
public class RankModel {
    /**
     * androidBanner and androidLogo hold image references as plain strings, and nothing here
     * checks that they are well-formed or non-empty.
     */
    private String androidBanner;
    private String androidLogo;
    private String createTime;
    /**
     * id is the only numeric field, so it defaults to 0 when unset, while every other field
     * defaults to null.
     */
    private int id;
    private String img100_100;
    private String img1035_441;
    /**
     * sort is a String, so ordering entries by it directly is lexicographic; for example, "2"
     * sorts after "10".
     */
    private String sort;
    private String topDesc;
    private String topTitle;
    /**
     * createTime and updateTime are raw strings, and no date parsing happens here.
     */
    private String updateTime;

    public String getAndroidBanner() {
        return androidBanner;
    }

    public String getAndroidLogo() {
        return androidLogo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getImg100_100() {
        return img100_100;
    }

    public String getImg1035_441() {
        return img1035_441;
    }

    public String getSort() {
        return sort;
    }

    public String getTopDesc() {
        return topDesc;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAndroidBanner(String androidBanner) {
        this.androidBanner = androidBanner;
    }

    public void setAndroidLogo(String androidLogo) {
        this.androidLogo = androidLogo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public void setImg1035_441(String img1035_441) {
        this.img1035_441 = img1035_441;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTopDesc(String topDesc) {
        this.topDesc = topDesc;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
