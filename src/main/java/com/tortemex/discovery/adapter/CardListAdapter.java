/*
 * Backs a drag-sortable list of cards split into a pinned block at the top and the other cards
 * below it, with pinnedCount marking the boundary in localCards. Row buttons call moveToTop or
 * removeCard to move a card across that boundary, and drag-drops call drop to reorder. Each of
 * these holds the lock, sets the dirty flag and calls notifyDataSetChanged, which writes the cards
 * list to preferences before the list refreshes. removeCard also removes push tags for the
 * matching card in the stored "main_local_card" list, and both moves report a stat event.
 */
package com.tortemex.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.ipush.client.PushManager;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class CardListAdapter extends BaseAdapter implements DragSortListView.DropListener {
	
	private final List<Card> cards;
	/**
	 * Number of leading entries in localCards that form the pinned block; getItemViewType compares
	 * each position with it.
	 */
	private int pinnedCount;
	private final Context context;
	private final List<Card> localCards;
	/**
	 * Set by every move or reorder and never cleared in this class, so isDirty reports whether the
	 * order changed since construction.
	 */
	private boolean dirty = false;
	/**
	 * Guards the list and pinnedCount changes in moveToTop, removeCard and drop; getView and
	 * getCount read without it.
	 */
	private final Object lock = new Object();
	private final LayoutInflater inflater;
	
	public CardListAdapter(Context context, List<Card> cards, List<Card> localCards, int pinnedCount) {
		super();
		this.cards = cards;
		this.localCards = localCards;
		this.pinnedCount = pinnedCount;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Takes an unpinned card out and makes it the last pinned entry: with pinnedCount 2 and
	 * position 5, the card goes to index 2 and pinnedCount becomes 3. An out-of-range position
	 * throws from remove before anything changes.
	 */
	void moveToTop(int position) {
		synchronized (lock) {
			Card card = localCards.remove(position);
			localCards.add(pinnedCount, card);
			pinnedCount++;
			card.setLocalType("2");
			dirty = true;
			notifyDataSetChanged();
			StatReporter.reportAddCard(card.getCardTitle());
		}
	}
	
	// Stores the cards with their current order as "local_card".
	private void saveLocalCards(List<Card> cards) {
		// Sort numbers start at 1 and follow list order, so the first card is stored with
		// localSort 1, the second with 2.
		int index = 1;
		for (Card card : cards) {
			card.setLocalSort(index);
			index++;
		}
		final Gson gson = new Gson();
		final String json = gson.toJson(cards);
		PrefsManager.getInstance().putString("local_card", json);
	}
	
	/**
	 * Takes the card out, shrinks the pinned block and reinserts the card at the new boundary,
	 * making it the first unpinned card: with pinnedCount 3 and position 0, the card lands at
	 * index 2 and pinnedCount becomes 2.
	 */
	final void removeCard(final int position) {
		synchronized (lock) {
			Card card = localCards.remove(position);
			pinnedCount--;
			localCards.add(pinnedCount, card);
			card.setLocalType("3");
			dirty = true;
			notifyDataSetChanged();
			
			// A null or empty stored string skips untagging; otherwise every stored card with the
			// same id loses its push tag, named by its node name or, when that is empty, by its
			// title.
			String mainLocalCardJson = PrefsManager.getInstance().getString("main_local_card");
			if (!TextUtils.isEmpty(mainLocalCardJson)) {
				List<Card> mainLocalCards;
				try {
					mainLocalCards = JsonUtils.fromJsonList(mainLocalCardJson, new CardListTypeToken(this).getType());
					for (Card c : mainLocalCards) {
						if (c.getId().equals(card.getId())) {
							if (TextUtils.isEmpty(c.getNodeName())) {
								PushManager.removeTags(context, c.getCardTitle());
							} else {
								PushManager.removeTags(context, c.getNodeName());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			StatReporter.reportDeleteCard(card.getCardTitle());
		}
	}
	
	public int getPinnedCount() {
		return pinnedCount;
	}
	
	@Override
	public void drop(int itemPosition, int newPosition) {
		synchronized (lock) {
			// Dropping a card where it started changes nothing: no save, no dirty flag, no
			// refresh. pinnedCount is not adjusted, so a card dropped across the boundary takes
			// the row type of its new position.
			if (itemPosition != newPosition) {
				Card card = localCards.remove(itemPosition);
				localCards.add(newPosition, card);
				dirty = true;
				notifyDataSetChanged();
			}
		}
	}
	
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public int getCount() {
		return localCards == null ? 0 : localCards.size();
	}

	@Override
	public Object getItem(int position) {
		return localCards == null ? null : localCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// Pinned cards come first and use their own layout.
	@Override
	public int getItemViewType(int position) {
		return position < pinnedCount ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		var holder1 = (PinnedCardHolder) null;
		var holder2 = (CardHolder) null;
		final Card card = (Card) getItem(position);
		var type = getItemViewType(position);
		// getViewTypeCount reports two types, so a recycled view comes from a row of the same type
		// and its tag holds the holder class that matches type.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.card_list_pinned_item, null);
				holder1 = new PinnedCardHolder();
				holder1.titleView = (TextView) convertView.findViewById(R.id.card_list_pinned_item_title);
				holder1.deleteButton = (ImageButton) convertView.findViewById(R.id.card_list_pinned_item_del_btn);
				holder1.newBadge = (ImageView) convertView.findViewById(R.id.new_badge);
				convertView.setTag(holder1);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.card_list_item, null);
				holder2 = new CardHolder();
				holder2.titleView = (TextView) convertView.findViewById(R.id.card_list_item_title);
				holder2.deleteButton = (ImageButton) convertView.findViewById(R.id.card_list_item_del_btn);
				holder2.newBadge = (ImageView) convertView.findViewById(R.id.new_badge);
				convertView.setTag(holder2);
				break;
			}
		}else {
			switch (type) {
			case 0:
				holder1 = (PinnedCardHolder) convertView.getTag();
				break;
			case 1:
				holder2 = (CardHolder) convertView.getTag();
				break;
			}
		}
		// Pinned rows get a button that calls removeCard through MoveToTopClickListener, unpinned
		// rows one that calls moveToTop through RemoveCardClickListener. A new listener is set on
		// every bind so its stored position matches the row, and the badge is set both ways
		// because a recycled view keeps its old visibility.
		switch (type) {
		case 0:
			holder1.titleView.setText(card.getCardTitle());
			holder1.deleteButton.setOnClickListener(new MoveToTopClickListener(this, position));
			if (card.isNewCard()) {
				holder1.newBadge.setVisibility(View.VISIBLE);
			}else {
				holder1.newBadge.setVisibility(View.GONE);
			}
			break;
		case 1:
			holder2.titleView.setText(card.getCardTitle());
			holder2.deleteButton.setOnClickListener(new RemoveCardClickListener(this, position));
			if (card.isNewCard()) {
				holder2.newBadge.setVisibility(View.VISIBLE);
			}else {
				holder2.newBadge.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Saving before the base refresh writes the cards list and its localSort numbers on every
		// change, inside the lock when called from the move methods.
		saveLocalCards(cards);
		super.notifyDataSetChanged();
	}

}
