/*
 * Comparator that orders SecondCategoryItem objects by their int order field, so sorting with it
 * puts lower order values first.
 */
package com.tortemex.discovery.activity;

import java.util.Comparator;

class SecondCategoryComparator implements Comparator {
    final CategorySecondActivity activity;

    SecondCategoryComparator(CategorySecondActivity categorysecondactivity) {
        activity = categorysecondactivity;
    }

    /**
     * Sorts ascending by order. Equal values return 0.
     */
    public int compareByOrder(SecondCategoryItem secondcategoryitem,
                              SecondCategoryItem secondcategoryitem1) {
        // For orders 3 and 1 this returns 1, so the item with order 1 sorts before the one with
        // order 3.
        return secondcategoryitem.order < secondcategoryitem1.order ? -1
                : (secondcategoryitem.order > secondcategoryitem1.order ? 1 : 0);
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // This is a raw Comparator, so both arguments must be SecondCategoryItem or the cast
        // throws.
        return compareByOrder((SecondCategoryItem) obj, (SecondCategoryItem) obj1);
    }
}
