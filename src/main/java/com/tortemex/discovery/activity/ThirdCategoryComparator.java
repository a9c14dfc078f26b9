/*
 * Comparator that sorts ThirdCategoryItem objects by their int order field, lower values first.
 */
package com.tortemex.discovery.activity;

import java.util.Comparator;

class ThirdCategoryComparator implements Comparator {
    final CategoryThirdActivity activity;

    ThirdCategoryComparator(CategoryThirdActivity categorythirdactivity) {
        activity = categorythirdactivity;
    }

    public int compareByOrder(ThirdCategoryItem thirdcategoryitem,
                              ThirdCategoryItem thirdcategoryitem1) {
        // Sorts ascending by order. Equal values return 0.
        return thirdcategoryitem.order < thirdcategoryitem1.order ? -1
                : (thirdcategoryitem.order == thirdcategoryitem1.order ? 0 : 1);
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // This is a raw Comparator, so any argument that is not a ThirdCategoryItem makes the cast
        // throw. For orders 2 and 5 the result is -1.
        return compareByOrder((ThirdCategoryItem) obj, (ThirdCategoryItem) obj1);
    }
}
