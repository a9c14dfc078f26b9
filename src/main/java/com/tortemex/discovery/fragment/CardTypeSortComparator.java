/*
 * Orders cards ascending by numeric local type. Between cards of type 1 it compares the server
 * sort value; between cards of any other shared type it compares the local sort value. A failure
 * reading or parsing either type is logged, and the pair compares as equal.
 */
package com.tortemex.discovery.fragment;

import com.tortemex.discovery.model.Card;

import java.util.Comparator;

class CardTypeSortComparator
    implements Comparator
{

    final MainFragment fragment;

    CardTypeSortComparator(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public int compareCards(Card card, Card other)
    {
        int i = 0;
        int result = 0;
        try
        {
            int type = Integer.valueOf(card.getLocalType()).intValue();
            int otherType = Integer.valueOf(other.getLocalType()).intValue();
            // cards of local type 1 keep the server sort order
            if (type == otherType && type == 1)
            {
                i = card.getSort() - other.getSort();
            } else
            if (type == otherType)
            {
                i = card.getLocalSort() - other.getLocalSort();
            } else
            {
                // Example: local types 3 and 1 give 2, so the type 1 card comes first whatever the
                // sort values.
                i = type - otherType;
            }
            result = i;
        }
        catch (Exception exception)
        {
            result = i;
            exception.printStackTrace();
        }
        return result;
    }

    public int compare(Object first, Object second)
    {
        return compareCards((Card)first, (Card)second);
    }
}
