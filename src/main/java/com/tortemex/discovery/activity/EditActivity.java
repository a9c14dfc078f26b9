/*
 * Lets the user reorder cards in a drag-sort list and saves the result. onCreate loads the card
 * list from the "local_card" preference, sorts it with CardComparator and counts its type "1" and
 * type "2" cards before building the CardListAdapter, which also serves as the drop listener.
 * onDestroy clears every card's new flag and writes the list back as JSON. Back, close and the
 * home button all return RESULT_OK with the adapter's dirty flag under "edit_changed". A one-time
 * hint is inflated on the first visit, tracked in the "firstEnterEdit" preferences.
 */
package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.CardListAdapter;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditActivity extends BaseActivity {

    private DragSortListView listView;

    private CardListAdapter cardAdapter;

    private View anchorView;

    private View popupView;

    PopupWindow popupWindow;

    /**
     * A subList view into cards set by sortAndCountCards, so changes through either list show in
     * the other.
     */
    private List<Card> localCards;

    /**
     * Full card list from preferences, or null when nothing is stored; the same list is saved back
     * in onDestroy.
     */
    private ArrayList<Card> cards;

    private void sortCards(List<Card> cardsList) {
        Collections.sort(cardsList, new CardComparator(this));
    }

    /**
     * Builds the help popup on the first call only and reuses it afterwards, showing it below
     * anchorView each time.
     */
    final void showPopup() {
        if (popupWindow == null) {
            if (popupView == null) {
                popupView = LayoutInflater.from(this).inflate(R.layout.main_help3, null);
            }

            popupView.setOnClickListener(new EditPopupDismissListener(this));

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            popupWindow.setBackgroundDrawable(dw);

            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new EditHelpDismissListener(this));
            popupWindow.setFocusable(true);
        }
        popupWindow.showAsDropDown(anchorView);
        popupWindow.update();
    }

    /**
     * Returns null when the preference is empty, so cards and localCards then stay null and no
     * counts are taken.
     */
    private ArrayList<Card> loadLocalCards() {
        String json = PrefsManager.getInstance().getString("local_card");

        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJsonList(json, new CardListTypeToken(this).getType());
    }

    /**
     * Sorts cards in place, then counts type "1" cards as pinned and type "2" cards as normal;
     * other types count in neither. localCards starts after as many entries as there are pinned
     * cards. Example: types 1,1,2,2,3 give pinnedCardCount 2, a return of 2 and localCards over
     * the last three. With cards null it returns 0.
     */
    private int sortAndCountCards() {
        int normalCardCount = 0;

        if (cards != null) {
            int cardCount = cards.size();
            sortCards(cards);

            int pinnedCardCount = 0;

            for (int i = 0; i < cardCount; i++) {

                Card c = cards.get(i);

                if (c.getLocalType().equals("1")) {
                    pinnedCardCount += 1;
                } else if (c.getLocalType().equals("2")) {
                    normalCardCount += 1;
                }
            }

            localCards = cards.subList(pinnedCardCount, cardCount);
        }

        return normalCardCount;
    }

    /**
     * Everything pending on this handler is dropped in onDestroy.
     */
    private final EditActivityHandler handler = new EditActivityHandler(this);

    /**
     * Always reports RESULT_OK; the caller learns whether anything changed only from the
     * "edit_changed" boolean.
     */
    private void putChangedResult() {
        Intent intent = new Intent();
        intent.putExtra("edit_changed", cardAdapter.isDirty());
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void closeActivity() {

        putChangedResult();

        super.closeActivity();
    }

    @Override
    public void onBackPressed() {

        putChangedResult();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit);

        showBackTitleBar(R.string.edit_cards_title);

        cards = loadLocalCards();

        int normalCardCount = sortAndCountCards();

        listView = (DragSortListView) findViewById(R.id.layout_drag_list);

        cardAdapter = new CardListAdapter(this, cards, localCards, normalCardCount);

        // The controller starts drags from the icon_drag_handle view in each row.
        DragSortController controller = new EditDragController(this, listView, cardAdapter);

        controller.setDragHandleId(R.id.icon_drag_handle);
        controller.setDragInitMode(2);

        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setDropListener(cardAdapter);

        listView.setDragEnabled(true);

        listView.setAdapter(cardAdapter);

        // The flag is written false before it is acted on, so the hint shows on the first visit
        // only, even if the user leaves without dismissing it.
        SharedPreferences sharedPreferences = getSharedPreferences("firstEnterEdit", Context.MODE_PRIVATE);
        boolean isFirstEnter = sharedPreferences.getBoolean("firstEnter", true);
        SharedPreferences.Editor myEditor = sharedPreferences.edit();
        myEditor.putBoolean("firstEnter", false);
        myEditor.apply();
        if (isFirstEnter) {
            ViewStub stub = (ViewStub) findViewById(R.id.edit_hint_stub);
            stub.inflate();
            ImageButton button = (ImageButton) findViewById(R.id.btn_known);
            button.setOnClickListener(new EditHintClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Removes every pending callback and message, since a null token matches all of them, so
        // none runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);

        listView.setAdapter(null);

        if (cards != null) {
            // New-card markers are cleared before saving, so cards show as new only until this
            // screen closes.
            for (Card c : cards) {
                c.setNewCard(false);
            }

            Gson gson = new Gson();
            String json = gson.toJson(cards);

            PrefsManager.getInstance().putString("local_card", json);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean consumed;
        switch (item.getItemId()) {
            // The toolbar home button reports the result like back and close before finishing.
            case android.R.id.home:
                putChangedResult();
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
