/*
 * Orders cards ascending by numeric local type and, within one type, by local sort value. If
 * reading or parsing either local type throws, the exception is logged and the pair compares as
 * equal (0).
 */
package com.tortemex.discovery.fragment;

import com.tortemex.discovery.model.Card;

import java.util.Comparator;

class CardLocalSortComparator
    implements Comparator
{

    final MainFragment fragment;

    CardLocalSortComparator(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public int compareCardsByLocalSort(Card card, Card other)
    {
        int i = 0;
        int result = 0;
        try
        {
            int type = Integer.valueOf(card.getLocalType()).intValue();
            int otherType = Integer.valueOf(other.getLocalType()).intValue();
            if (type == otherType)
            {
                // Example: two cards of local type 2 with local sorts 5 and 3 give 2, so the
                // second card sorts first.
                i = card.getLocalSort() - other.getLocalSort();
            } else
            {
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
        return compareCardsByLocalSort((Card)first, (Card)second);
    }
}
