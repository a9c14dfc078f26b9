/*
 * Plain data holder for one entry on the second category screen, ordered by its order field.
 */
package com.tortemex.discovery.activity;

class SecondCategoryItem {
    String id;
    public String isChild;
    String level;
    String logoUrl;
    int order;
    String title;
    String type;

    SecondCategoryItem() {
    }
}
