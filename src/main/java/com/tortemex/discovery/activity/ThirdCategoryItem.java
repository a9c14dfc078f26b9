/*
 * Plain data holder for one entry on the third category screen.
 */
package com.tortemex.discovery.activity;

class ThirdCategoryItem {
    String id;
    String isChild;
    String logoUrl;
    int order;
    String title;
    String type;

    ThirdCategoryItem() {
    }
}
