/*
 * Orders cards first by their local type parsed as an integer, then by local sort within the same
 * type. If either type fails to parse, the exception is printed and the cards compare as equal
 * (0).
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.Card;

import java.util.Comparator;

class CardComparator implements Comparator<Card> {

	final EditActivity activity;

	CardComparator(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Card c1, Card c2) {
		int result = 0;
		try {
			int type1 = Integer.valueOf(c1.getLocalType());
			int type2 = Integer.valueOf(c2.getLocalType());

			if (type1 == type2) {
				result = c1.getLocalSort() - c2.getLocalSort();
			} else {
				result = type1 - type2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
