/*
 * Runs a three-panel onboarding flow: the user picks a gender, then an identity, and then interest
 * cards fetched for that pair. onCreate shows only the gender panel and wires each view to a
 * listener that takes this activity. selectIdentity switches to the interest panel and calls
 * submitInterests, which reads gender and identity back from PrefsManager and sends a request
 * tagged "InterestGuide". addCardRows lays the returned cards out in rows of four. saveInterestTag
 * and saveSelectedCards store the chosen cards in preferences, one as a URL-encoded query fragment
 * and one as JSON.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.net.URLEncoder;
import java.util.ArrayList;

public class InterestGuide extends BaseActivity {

	View genderLayout;

	View identityLayout;

	View interestLayout;

	ImageView firstIconImage;

	ImageView thirdIconImage;

	ImageView secondIconImage;

	ImageView fourthIconImage;

	TextView secondLabelText;

	TextView firstLabelText;

	LinearLayout interestContainer;

	TextView confirmButton;

	final ArrayList<Card> selectedCards = new ArrayList<Card>();

	/**
	 * Icon backgrounds matched to cards by list position, so addCardRows can handle at most twelve
	 * cards.
	 */
	private final int[] cardIcons = { R.drawable.interst_card_1,
			R.drawable.interst_card_2, R.drawable.interst_card_3,
			R.drawable.interst_card_4, R.drawable.interst_card_2,
			R.drawable.interst_card_3, R.drawable.interst_card_5,
			R.drawable.interst_card_6, R.drawable.interst_card_6,
			R.drawable.interst_card_4, R.drawable.interst_card_2,
			R.drawable.interst_card_1 };

	/**
	 * Joins gender, identity and card title with underscores. Gender "1" picks the male words and
	 * any other value the female ones. Identity 3 and every value outside 1 to 3 also depend on
	 * gender. For example, gender "1", identity 2 and title "T" give "男_上班族_T".
	 */
	String buildCardLabel(String gender, int identity, Card card) {
		String result = "";
		if (gender.equals("1")) {
			result += "男" + "_";
		} else {
			result += "女" + "_";
		}

		if (identity == 1) {
			result += "学生党";
		} else if (identity == 2) {
			result += "上班族";
		} else if (identity == 3) {
			if (gender.equals("1")) {
				result += "酷爸";
			} else {
				result += "辣妈";
			}
		} else {
			if (gender.equals("1")) {
				result += "大叔";
			} else {
				result += "阿姨";
			}
		}
		result += "_";
		result += card.getShowTitle();
		return result;
	}

	/**
	 * Builds horizontal rows and adds each one to root once it holds four cards, or at the last
	 * card. For example, six cards give a row of four and then a row of two. After the last row is
	 * added, a fresh empty row is created but never attached.
	 */
	void addCardRows(LinearLayout root, Context ctx,
			ArrayList<Card> cards) {
		LinearLayout row = new LinearLayout(ctx);
		row.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		float padding = getResources().getDimension(R.dimen.interest_padding);
		// The cast applies before the division. With width 1080 and padding 40, this gives
		// (int)1050f / 4 = 262, while the title below gets (int)1040f / 4 = 260, so each icon is
		// slightly wider than its title.
		int avgWidth = (int) (((float) screenWidth - padding + 10f)) / 4;
		for (int i = 0; i < cards.size(); i++) {

			View label = LayoutInflater.from(InterestGuide.this).inflate(
					R.layout.card_label, null);
			RelativeLayout icon = (RelativeLayout) label
					.findViewById(R.id.icon_rlayout);

			RelativeLayout labelLayout = (RelativeLayout) label
					.findViewById(R.id.label_ll);

			Card item = cards.get(i);
			// Each card's listener gets its own label layout, so the listener can mark that one
			// card as selected.
			label.setOnClickListener(new CardSelectClickListener(this, item, labelLayout));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon
					.getLayoutParams();
			lp.width = avgWidth;
			lp.height = avgWidth;
			TextView title = (TextView) label
					.findViewById(R.id.left_center_title_tv);
			RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams) title
					.getLayoutParams();
			centerLp.width = (int) (screenWidth - padding) / 4;
			centerLp.height = (int) (screenWidth - padding) / 4;
			title.setText(item.getShowTitle());
			icon.setBackgroundResource(cardIcons[i]);
			row.addView(label);
			// a row holds four cards; the last card closes the final row
			if (row.getChildCount() == 4
					|| (cards.size() - 1 == i && row.getChildCount() < 4)) {
				root.addView(row);
				row = new LinearLayout(ctx);
				row.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams abLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(abLp);
				row.setOrientation(LinearLayout.HORIZONTAL);
			}
		}
	}

	/**
	 * Builds a query fragment that starts with "&gender=" and is followed by identify and interest
	 * values, each URL-encoded. The gender and identity words follow the same mapping as
	 * buildCardLabel. Card titles are joined with ":" before encoding, so the colons are stored as
	 * %3A.
	 */
	void saveInterestTag(String gender, int identity,
			ArrayList<Card> selectedCards) {
		String tag = "";
		if (gender.equals("1")) {
			tag += "&gender=" + URLEncoder.encode("男");
		} else {
			tag += "&gender=" + URLEncoder.encode("女");
		}
		tag += "&identify=";
		if (identity == 1) {
			tag += URLEncoder.encode("学生党");
		} else if (identity == 2) {
			tag += URLEncoder.encode("上班族");
		} else if (identity == 3) {
			if (gender.equals("1")) {
				tag += URLEncoder.encode("酷爸");
			} else {
				tag += URLEncoder.encode("辣妈");
			}
		} else {
			if (gender.equals("1")) {
				tag += URLEncoder.encode("大叔");
			} else {
				tag += URLEncoder.encode("阿姨");
			}
		}
		tag += "&interest=";

		String cardStr = "";
		for (Card c : selectedCards) {
			cardStr += c.getShowTitle() + ":";
		}
		// drop the trailing separator; an empty list leaves the string empty
		try {
			cardStr = cardStr.substring(0, cardStr.length() - 1);
		} catch (Exception e) {
		}
		tag += URLEncoder.encode(cardStr);
		PrefsManager.getInstance().putString("KEY_IFENG_STATIC_USER_TAG_STR", tag);
	}

	/**
	 * Stores the selected cards as a JSON array under "select_card", replacing any earlier value.
	 */
	void saveSelectedCards(ArrayList<Card> selectedCards) {
		Gson gson = new Gson();
		String result = gson.toJson(selectedCards);
		PrefsManager.getInstance().putString("select_card", result);
	}

	/**
	 * When network type is 0 the onboarding is skipped: the page event is tracked, the main screen
	 * opens and this activity finishes. Otherwise the identity is saved before submitInterests
	 * runs, because that method reads it back from preferences.
	 */
	void selectIdentity(int identity) {
		if (DeviceUtils.getNetworkType() != 0) {
			genderLayout.setVisibility(View.GONE);
			identityLayout.setVisibility(View.GONE);
			interestLayout.setVisibility(View.VISIBLE);
			PrefsManager.getInstance().putInt("interstidentity", identity);
			submitInterests();
		} else {
			trackPageEvent("direct");
			ActivityLauncher.openMain(InterestGuide.this);
			finish();
		}
	}

	private void submitInterests() {
		// Gender comes from preferences, not from a parameter, so a value must already be stored
		// under "interstgender".
		String gender = PrefsManager.getInstance().getString("interstgender");
		int identity = PrefsManager.getInstance().getInt("interstidentity");
		// The "InterestGuide" tag is what onDestroy uses to cancel this request.
		ApiRequests.requestInterestCard(new CardListResponseListener(
				InterestGuide.this), new NetworkErrorListener(this),
				"InterestGuide", gender, identity + "");
	}

	/**
	 * Removes dots and pads a two-digit result with "0". For example, "1.2" becomes "120" and
	 * "1.2.3" becomes "123". A null or empty input gives "".
	 */
	final String normalizeVersion(String version) {
		String originalVersion = "";
		if (TextUtils.isEmpty(version)) {
			originalVersion = "";
		} else {
			originalVersion = version.replaceAll("\\.", "");
			if (originalVersion == null) {
				originalVersion = "";
			} else if (originalVersion.length() == 2) {
				originalVersion += "0";
			}
		}
		return originalVersion;
	}

	@Override
	public void onBackPressed() {
		trackPageEvent("direct");
		if (genderLayout.getVisibility() == View.VISIBLE) {
			ActivityLauncher.openMain(InterestGuide.this);
			finish();
		}
		if (identityLayout.getVisibility() == View.VISIBLE) {
			genderLayout.setVisibility(View.VISIBLE);
			identityLayout.setVisibility(View.GONE);
			interestLayout.setVisibility(View.GONE);
		}
		if (interestLayout.getVisibility() == View.VISIBLE) {
			genderLayout.setVisibility(View.GONE);
			identityLayout.setVisibility(View.VISIBLE);
			interestLayout.setVisibility(View.GONE);
			interestContainer.removeAllViews();
			selectedCards.clear();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_guide);
		// rootContainer is defined outside this class; it is hidden here and again in onResume
		// through hideContainer.
		rootContainer.setVisibility(View.GONE);
		genderLayout = findViewById(R.id.gender_layout);
		identityLayout = findViewById(R.id.identity_layout);
		interestLayout = findViewById(R.id.interest_layout);
		genderLayout.setVisibility(View.VISIBLE);
		identityLayout.setVisibility(View.GONE);
		interestLayout.setVisibility(View.GONE);
		ImageView male = (ImageView) findViewById(R.id.male);
		ImageView female = (ImageView) findViewById(R.id.female);
		TextView passBtn = (TextView) findViewById(R.id.pass_btn);
		TextView refreshBtn = (TextView) findViewById(R.id.interest_refresh_btn);
		TextView m_title_back = (TextView) findViewById(R.id.m_title_back);
		interestContainer = (LinearLayout) findViewById(R.id.interest_container);

		// Records the current app version name in preferences each time this activity is created.
		PrefsManager.getInstance().putString("currentversioncode", DeviceUtils.getAppVersionName());

		passBtn.setOnClickListener(new SkipClickListener(this));

		refreshBtn.setOnClickListener(new ResetPanelClickListener(this));

		m_title_back.setOnClickListener(new ShowPanelClickListener(this));

		male.setOnClickListener(new GenderMaleClickListener(this));

		female.setOnClickListener(new GenderFemaleClickListener(this));

		// Field names do not match positions: firstIconImage is the male_icon view and
		// secondIconImage is the boss_icon view.
		firstIconImage = (ImageView) findViewById(R.id.male_icon);
		thirdIconImage = (ImageView) findViewById(R.id.female_icon);
		fourthIconImage = (ImageView) findViewById(R.id.student_icon);
		secondIconImage = (ImageView) findViewById(R.id.boss_icon);
		TextView studentText = (TextView) findViewById(R.id.student_text);
		TextView bossText = (TextView) findViewById(R.id.boss_text);
		firstLabelText = (TextView) findViewById(R.id.title_text_state);
		secondLabelText = (TextView) findViewById(R.id.title_text);
		studentText.setText("学生党");
		bossText.setText("上班族");
		
		firstIconImage.setOnClickListener(new IdentityLabelStep2Listener(this, bossText));
		
		thirdIconImage.setOnClickListener(new IdentitySecondLabelListener(this));
		
		fourthIconImage.setOnClickListener(new IdentityFirstLabelListener(this));
		
		secondIconImage.setOnClickListener(new IdentityLabelStep1Listener(this, studentText));

		confirmButton = (TextView) findViewById(R.id.interest_confirm_btn);
		// Confirm starts out both non-clickable and disabled; nothing in onCreate turns it back
		// on.
		confirmButton.setClickable(false);
		confirmButton.setEnabled(false);

		confirmButton.setOnClickListener(new DoneClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any interest request still pending, using the tag passed in submitInterests.
		FMApplication.getInstance().cancelRequests("InterestGuide");
	}


	@Override
	protected void onResume() {
		super.onResume();
		hideContainer();
	}
}
