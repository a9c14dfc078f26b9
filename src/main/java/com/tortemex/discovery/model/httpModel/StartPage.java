/*
 * Holds two image references for the startup advertisement, one per layout size, as plain strings
 * with getters and setters.
 */
package com.tortemex.discovery.model.httpModel;

/**
 * 说明: 开机广告对应的模型
 */
public class StartPage {
    /**
     * Nothing here chooses between the two images; that is left to the caller, and either one may
     * be null.
     */
    private String android750_1040;
    private String img1134_750 ;


    public String getAndroid750_1040() {
        return android750_1040;
    }

    public String getImg1134_750() {
        return img1134_750;
    }

    public void setAndroid750_1040(String android750_1040) {
        this.android750_1040 = android750_1040;
    }

    public void setImg1134_750(String img1134_750) {
        this.img1134_750 = img1134_750;
    }
}
