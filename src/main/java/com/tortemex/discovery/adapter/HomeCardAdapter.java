/*
 * Feeds a list view with the home screen's cards, one row per Card plus one extra last row for a
 * card-management banner. getItemViewType maps each card's source-type string to a view type.
 * getView inflates a row layout for that type, or reuses a recycled one through the holder stored
 * in its tag, then hands it to a bind method. Each bind method clears the row container and adds
 * two or three tiles sized from the screen width, and attaches click listeners built with this
 * adapter. playProgram and playResource wrap one item in a PlayList, stamp the shared RecordV and
 * pass both to the PlaybackListener. Ad rows read MainFragment.loadingAd and fire impression pings
 * through reportPv.
 */
package com.tortemex.discovery.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardCategory;
import com.tortemex.discovery.model.CardProgram;
import com.tortemex.discovery.model.CardResource;
import com.tortemex.discovery.model.CardSpecial;
import com.tortemex.discovery.model.CardTv;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PlaybackListener;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the card list, a shared RecordV and the playback callback. Ad rows also depend on the
 * static MainFragment.loadingAd and MainFragment.paused.
 */
public class HomeCardAdapter extends BaseAdapter {
	
	/**
	 * The context comes from fragmen.getActivity(), so the fragment must already be attached when
	 * the adapter is built. getResourceIcon also requires that activity to be a MainActivity.
	 */
	public HomeCardAdapter(ArrayList<Card> cards,Fragment fragmen,PlaybackListener playManager,View loaderView){
		this.cards = cards;
		this.context = fragmen.getActivity();
		inflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragment = fragmen;
		this.playManager =  playManager;
		
		// One RecordV is made here and reused by every play call, which overwrites its fields each
		// time. It is never rebuilt, so its type stays "other".
		record = new RecordV();
		record.setType("other");
	}
	
	/**
	 * May be null; getCount and getItemViewType treat null as an empty list, and release() sets it
	 * back to null.
	 */
	private ArrayList<Card> cards;
	Fragment fragment;
	Context context;
	private final LayoutInflater inflater;
	final RecordV record;
	public boolean hidden = false;
	PlaybackListener playManager;
	
	/**
	 * Delegates to MainActivity, so a host activity of any other class fails the cast. Callers
	 * pass type 1 for programs and resources and type 2 for TV channels.
	 */
	private int getResourceIcon(int resource_id, int type) {
		return ((MainActivity) context).getPlayIconRes(resource_id, type);
	}
	
	/**
	 * Reads the "card_new" preference, which defaults to false. The same value decides the badge
	 * visibility and goes to the click listener, so both agree for this bind.
	 */
	private void bindManageCard(LayoutImageHolder h){
		boolean isNew = PrefsManager.getInstance().getBoolean("card_new", false);
		h.bannerContent.setOnClickListener(new BannerClickListener(this,isNew));
		if(isNew){
			h.newFlag.setVisibility(View.VISIBLE);
		}else{
			h.newFlag.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Renders a program card (view type 3). showNum "2" gives two wide tiles per row; any other
	 * value gives three square tiles. Tiles past the end of the program list are still added as
	 * blank views so the columns keep their width.
	 */
	private void bindProgramCard(TextImageHolder h,int i){
		Card card = (Card)getItem(i);
		String jumpType = card.getJumpType();
		CardCategory cardCategory = card.getListCategory();
		h.titleText.setText("/ "+card.getCardTitle()+" /");
		h.moreButton.setOnClickListener(new CardMoreListener(this,card,jumpType,cardCategory));
		List<CardProgram> cardPrograms =  card.getListProgram();
		// A recycled row still holds the previous card's tiles, so it is cleared even when there
		// is nothing to show.
		if (cardPrograms == null || cardPrograms.size() <= 0) {
			h.container.removeAllViews();
			return;
		}
		h.container.removeAllViews();
		// equals is called on the showNum value, so the card must carry one.
		if(card.getShowNum().equals("2")){
			int width = 0 ;
			for (int j = 0; j < 2; j++) {
				LinearLayout.LayoutParams lp = null;
				// Column width is the screen width minus 42dp, halved. On a 1080 px screen at
				// density 3, that is (1080 - 126) / 2 = 477 px.
				width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,42)) / 2;
				lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Outer edges get 10dp and the gap between the columns gets 4dp on each side.
				if (j == 0) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else if (j == 1) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
				}
				
				// Inflated without a parent; the LinearLayout params built above are applied when
				// the view is added to the container.
				View view = this.inflater.inflate(R.layout.home_card_program_layout,
						null);
				
				if(j < cardPrograms.size()){
					final CardProgram resourceD1 =  cardPrograms.get(j);
					if(resourceD1 != null){
						TextView dec1 = (TextView) view.findViewById(R.id.nand_textview);
						TextView dec2 = (TextView) view.findViewById(R.id.nand_textviewde);
						RoundedImageView ima1 = (RoundedImageView) view	.findViewById(R.id.nand_imageview);
						ImageView icon = (ImageView) view.findViewById(R.id.play_recommend);
						// The image takes the full column width and a fixed 109dp height, so every
						// wide tile has the same banner shape.
						RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) ima1.getLayoutParams();
						params.width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,42)) / 2;
						int heightD223 =com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,109);
						params.height =heightD223;
						
						// The recommendation name is preferred; an empty one falls back to the
						// plain program name, which is also shown on the second line.
						String recTitle = resourceD1.getRecProgramName();
						if(TextUtils.isEmpty(recTitle)){
							recTitle = resourceD1.getProgramName();
						}
						
						dec1.setText(recTitle);
						dec2.setText(resourceD1.getProgramName());
						// The 297x194 image is tried first, then the middle picture. With neither,
						// no load is started and the view keeps whatever the layout gives it.
						String url = resourceD1.getImg297_194();
						if(TextUtils.isEmpty(url)){
							url = resourceD1.getMiddlePictureUrl();
						}
						if(!TextUtils.isEmpty(url)){
							com.squareup.picasso.Picasso.with(context).load(url)
							.into(ima1);
						}
						icon.setImageResource(getResourceIcon( resourceD1.getResourceid(), 1));
						// The play icon and the rest of the tile get separate listeners. Each is
						// given this adapter, the card and the program.
						icon.setOnClickListener(new CardPlayClickListener(this,card,resourceD1));
						view.setOnClickListener(new CardDetailClickListener(this,card,resourceD1));
					}
				}
				
				h.container.addView(view, lp);
			}
		}else{
			int width = 0 ;
			for (int j = 0; j < 3; j++) {
				LinearLayout.LayoutParams lp = null;
				// Three-column width is the screen width minus 50dp, split three ways. At 1080 px
				// and density 3 that is (1080 - 150) / 3 = 310 px.
				width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,50)) / 3;
				lp = new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
				if (j == 0) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else if (j == 1) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
				}
				
				View view = this.inflater.inflate(R.layout.home_card_program_layout_1,
						null);
				
				if(j < cardPrograms.size()){
					final CardProgram resourceD1 =  cardPrograms.get(j);
					if(resourceD1 != null){
						TextView dec1 = (TextView) view.findViewById(R.id.nand_textview_1);
						TextView dec2 = (TextView) view.findViewById(R.id.nand_textviewde_1);
						RoundedImageView ima1 = (RoundedImageView) view	.findViewById(R.id.nand_imageview_1);
						ImageView icon = (ImageView) view.findViewById(R.id.play_recommend_1);
						String recTitle = resourceD1.getRecProgramName();
						if(TextUtils.isEmpty(recTitle)){
							recTitle = resourceD1.getProgramName();
						}
						RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) ima1.getLayoutParams();
						// Setting width and height to the column width makes the image square.
						params.width = width;
						params.height =width;
						dec1.setText(recTitle);
						dec2.setText(resourceD1.getProgramName());
						String url = resourceD1.getImg194_194();
						if(TextUtils.isEmpty(url)){
							url = resourceD1.getMiddlePictureUrl();
						}
						if(!TextUtils.isEmpty(url)){
							com.squareup.picasso.Picasso.with(context).load(url)
							.into(ima1);
						}
						icon.setImageResource(getResourceIcon( resourceD1.getResourceid(), 1));
						icon.setOnClickListener(new ProgramPlayListener(this,card,resourceD1));
						view.setOnClickListener(new ProgramDetailListener(this,card,resourceD1));
					}
				}
				
				h.container.addView(view, lp);
			}
		}
		
	}
	
	/**
	 * Renders a special card (view type 1) from at most three entries. The first entry is shown as
	 * a full-width big banner and later entries as small rows. The loop stops at the end of the
	 * list, so no blank placeholders are added. A null entry at index 0 produces no banner.
	 */
	private void bindSpecialCard(TextImageLinearHolder h,int i){
		final Card card = (Card)getItem(i);
		h.titleText.setText("/ "+card.getCardTitle()+" /");
		h.moreButton.setOnClickListener(new CardJumpListener(this,card));
		List<CardSpecial> cardSpecials =  card.getListSpecial();
		if (cardSpecials == null || cardSpecials.size() <= 0) {
			h.container.removeAllViews();
			return;
		}
		h.container.removeAllViews();
		for (int j = 0; j < 3; j++) {
			if(j >= cardSpecials.size()){
				break;
			}
			final CardSpecial sp =  cardSpecials.get(j);
			if(j == 0 && sp != null){
				// the first special is shown as a large banner
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				LinearLayout view = (LinearLayout) this.inflater.inflate(R.layout.home_card_special_layout_big,null);
				RoundedImageView img = (RoundedImageView) view.findViewById(R.id.nand_image);
				h.container.addView(view,lp);
				
				// Banner image fallback order: 640x292, then 640x640, then the Android logo URL.
				String imgurl = sp.getImg640_292();
				if(TextUtils.isEmpty(imgurl)){
					imgurl = sp.getImg640_640();
				}
				if(TextUtils.isEmpty(imgurl)){
					imgurl = sp.getAndroidLogo();
				}
				if(!TextUtils.isEmpty(imgurl)){
					Picasso.with(context).load(imgurl)
					.into(img);
				}
				view.setOnClickListener(new SpecialClickListener(this,sp,card));
			}else if(sp != null){
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Small rows are stacked vertically, with 15dp between them.
				lp.bottomMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,15);
				RelativeLayout view =  (RelativeLayout) this.inflater.inflate(R.layout.home_card_special_layout_small,null);
				RoundedImageView img = (RoundedImageView) view.findViewById(R.id.special_small_image);
				TextView subtitle = 	(TextView) view.findViewById(R.id.sub_title);
				TextView subdec = 	(TextView) view.findViewById(R.id.sub_dec);
				h.container.addView(view,lp);
				// Uses the recommended description when present, otherwise the plain special
				// description. The subtitle below has no fallback.
				String subTitle = sp.getReSpecialDesc();
				if(TextUtils.isEmpty(subTitle)){
					subTitle = sp.getSpecialDesc();
				}
				RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) img.getLayoutParams();
				// Copies the layout's height into the width so the thumbnail is square at whatever
				// height the layout declares.
				params.width = params.height;
				subdec.setText(subTitle);
				subtitle.setText(sp.getReSpecialSubTitle());
				// Thumbnail fallback order: 194x194, then 640x640, then the Android logo URL.
				String url = sp.getImg194_194();
				if(TextUtils.isEmpty(url)){
					url = sp.getImg640_640();
				}
				if(TextUtils.isEmpty(url)){
					url = sp.getAndroidLogo();
				}
				if(!TextUtils.isEmpty(url)){
					com.squareup.picasso.Picasso.with(context).load(url)
					.into(img);
				}
				view.setOnClickListener(new SpecialTapListener(this,sp, card));
			}
		}
		
	}
	
	/**
	 * Renders an image-on-top card (view type 6) from at most three resources. The container is
	 * cleared before the empty check, so an empty list leaves a bare title row.
	 */
	private void bindResourceCard(ImageTextHolder h,int i){
		final Card card = (Card)getItem(i);
		h.titleText.setText("/ "+card.getCardTitle()+" /");
		h.moreButton.setOnClickListener(new CardTwyClickListener(this,card));
		List<CardResource> resources =  card.getListTwy();
		h.container.removeAllViews();
		if (resources == null || resources.size() <= 0) {
			return;
		}
		CardResource resourceD2 = null;
		for(int j = 0;j < 3;j++){
			if(j >= resources.size()){
				break;
			}
			LinearLayout.LayoutParams lp = null;

			// Same three-column width as the program card: (screen - 50dp) / 3.
			int width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,50)) / 3;
			lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (j == 0) {
				lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
				lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
			} else if (j == 1) {
				lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
			} else {
				lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
			}
			
			View view = this.inflater.inflate(R.layout.home_card_resource_layout_1,
					null);
			
			
			resourceD2 = resources.get(j);
			// An entry that is null or has a null id still gets its inflated tile added below, but
			// the tile is left unfilled and cannot be clicked.
			if(resourceD2 != null && resourceD2.getId() != null){
				
				TextView dec1 = (TextView) view.findViewById(R.id.twy_title);
				TextView dec2 = (TextView) view.findViewById(R.id.twy_subtitle);
				RoundedImageView ima1 = (RoundedImageView) view	.findViewById(R.id.twy_image);
				TextView vv = (TextView) view	.findViewById(R.id.nand_textview_vv);
				String recTitle = resourceD2.getReTitle();
				if(TextUtils.isEmpty(recTitle)){
					recTitle = resourceD2.getTitle();
				}
				// Shows a listen count, abbreviated by formatListenNum when it reaches 10000 or
				// more.
				vv.setText(formatListenNum(resourceD2.getListenNumShow()));
				dec1.setText(recTitle);
				dec2.setText(resourceD2.getProgramName());
				RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) ima1.getLayoutParams();
				params.width = width;
				params.height =width;
				String url = resourceD2.getImg194_194();
				if(TextUtils.isEmpty(url)){
					url = resourceD2.getMiddlePictureUrl();
				}
				
				// The whole tile is one click target here; this layout has no separate play icon.
				view.setOnClickListener(new PlayResourceListener(this, resourceD2));
				
				
				if(!TextUtils.isEmpty(url)){
					com.squareup.picasso.Picasso.with(context).load(url)
					.into(ima1);
				}
			}
			h.container.addView(view, lp);
			
		}
	}

	/**
	 * Plays a single resource. Its Audio form is wrapped in a one-element list for a new PlayList.
	 * isPlayChange true routes to onPlayError with resApro and title; false routes to
	 * onPlayChange. Either way, playRecordCommand is then sent with the audio id and program id.
	 */
	final void playResource(CardResource resourceD2,boolean isPlayChange,int resApro,String title) {
		ArrayList<Audio> list = new ArrayList<Audio>();
		Audio audio = resourceD2.convertToAudio();
		list.add(audio);
		PlayList playList = new PlayList(1, list, 0);
		// These fields overwrite whatever the previous play call left in the shared record. vid3
		// here is the resource's program id.
		record.setPtype("ra");
		record.setVid1("other");
		record.setVid2("hpage");
		record.setTag("t2");
		record.setVid3(String.valueOf(resourceD2.getProgramId()));
		if (isPlayChange) {
			playManager.onPlayError(playList,false, true,record,resApro,title);
		}else{
			playManager.onPlayChange(playList, false, true,record);
		}
		AudioPlayController.playRecordCommand(String.valueOf(audio.getId()),String.valueOf(audio.getProgramId()));
	}
	
	/**
	 * Renders a resource-list card (view type 5). The two-column branch stops at the end of the
	 * list, so a one-item list shows one tile. The three-column branch adds blank placeholders up
	 * to three.
	 */
	private void bindResourceListCard(TextImageHolder h,int i){
		final Card card = (Card)getItem(i);
		String jumpType = card.getJumpType();
		CardCategory cardCategory = card.getListCategory();
		h.titleText.setText("/ "+card.getCardTitle()+" /");
		h.moreButton.setOnClickListener(new CardCategoryClickListener(this,card,jumpType,cardCategory));
		List<CardResource> resources = card.getListReource();
		if (resources == null || resources.size() <= 0) {
			h.container.removeAllViews();
			return;
		}
		h.container.removeAllViews();
		// As in the program card, "2" selects two columns and any other value selects three.
		if(card.getShowNum().equals("2")){
			CardResource resourceD2 = null;
			int width = 0 ;
			for (int j = 0; j < 2; j++) {
				if(j >= resources.size()){
					break;
				}
				LinearLayout.LayoutParams lp = null;
				width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,42)) / 2;
				lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (j == 0) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else if (j == 1) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
				}
				View view = this.inflater.inflate(R.layout.home_card_program_layout,
						null);
				
				
				resourceD2 = resources.get(j);
				if(resourceD2 != null && resourceD2.getId() != null){
					TextView dec1 = (TextView) view.findViewById(R.id.nand_textview);
					TextView dec2 = (TextView) view.findViewById(R.id.nand_textviewde);
					TextView vv = (TextView) view	.findViewById(R.id.listen_num);
					RoundedImageView ima1 = (RoundedImageView) view	.findViewById(R.id.nand_imageview);
					RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) ima1.getLayoutParams();
					params.width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,42)) / 2;
					int heightD22 = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,109);
					params.height =heightD22;
					ImageView icon = (ImageView) view.findViewById(R.id.play_recommend);
					String recTitle = resourceD2.getReTitle();
					if(TextUtils.isEmpty(recTitle)){
						recTitle = resourceD2.getTitle();
					}
					vv.setText(formatListenNum(resourceD2.getListenNumShow()));
					dec1.setText(recTitle);
					// Writes the resolved title back into the model, so later readers of this
					// resource, such as its listeners, see the recommended title.
					resourceD2.setTitle(recTitle);
					dec2.setText(resourceD2.getProgramName());
					String url = resourceD2.getImg297_194();
					if(TextUtils.isEmpty(url)){
						url = resourceD2.getMiddlePictureUrl();
					}
					
					view.setOnClickListener(new CardResourceDetailClickListener(this,card,resourceD2));
					
					if(!TextUtils.isEmpty(url)){
						// FIT_XY stretches the picture to the fixed tile size instead of cropping
						// it. It is set only when a URL is loaded.
						ima1.setScaleType(ImageView.ScaleType.FIT_XY);
						com.squareup.picasso.Picasso.with(context).load(url)
						.into(ima1);
					}
					// The resource id is a string, parsed as an int for the icon lookup.
					icon.setImageResource(getResourceIcon( Integer.valueOf(resourceD2.getId()), 1));
					icon.setOnClickListener(new CardResourcePlayClickListener(this,card,resourceD2));
				}
				h.container.addView(view, lp);
				
			}
			
			
		}else{
			// Three-column layout, using the same width and margins as the program card.
			CardResource resourceD2 = null;
			int width = 0 ;
			for (int j = 0; j < 3; j++) {
				LinearLayout.LayoutParams lp = null;
				width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,50)) / 3;
				lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (j == 0) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else if (j == 1) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
				}
				View view = this.inflater.inflate(R.layout.home_card_program_layout_1,
						null);
				// empty slots still get a placeholder view to keep the row layout
				if(j < resources.size()){
				resourceD2 = resources.get(j);
				if(resourceD2 != null && resourceD2.getId() != null){
				TextView dec1 = (TextView) view.findViewById(R.id.nand_textview_1);
				TextView dec2 = (TextView) view.findViewById(R.id.nand_textviewde_1);
				RoundedImageView ima1 = (RoundedImageView) view	.findViewById(R.id.nand_imageview_1);
				RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) ima1.getLayoutParams();
				params.width = width;
				params.height =width;
				TextView vv = (TextView) view	.findViewById(R.id.listen_num_1);
				ImageView icon = (ImageView) view.findViewById(R.id.play_recommend_1);
				String recTitle = resourceD2.getReTitle();
				if(TextUtils.isEmpty(recTitle)){
					recTitle = resourceD2.getTitle();
				}
				vv.setText(formatListenNum(resourceD2.getListenNumShow()));
				dec1.setText(recTitle);
				resourceD2.setTitle(recTitle);
				dec2.setText(resourceD2.getProgramName());
				// Square tiles prefer the 194x194 image and fall back to the middle picture.
				String url = resourceD2.getImg194_194();
				if(TextUtils.isEmpty(url)){
					url = resourceD2.getMiddlePictureUrl();
				}
				if(!TextUtils.isEmpty(url)){
					ima1.setScaleType(ImageView.ScaleType.FIT_XY);
					com.squareup.picasso.Picasso.with(context).load(url)
					.into(ima1);
				}
				icon.setImageResource(getResourceIcon( Integer.valueOf(resourceD2.getId()), 1));
				icon.setOnClickListener(new CardPlayListener(this,card,resourceD2));
				view.setOnClickListener(new CardDetailListener(this,card,resourceD2));
				}
				}
				h.container.addView(view, lp);
				
			}
		}
		
	}
	
	/**
	 * Program counterpart of playResource. vid3 here is the program's own id. On the error path,
	 * the same id, parsed as an int, goes to onPlayError along with getIsYss().
	 */
	void playProgram(CardProgram resourceD1,boolean isPlayError) {
		ArrayList<Audio> list = new ArrayList<Audio>();
		Audio audio =resourceD1.convertToAudio();
		list.add(audio);
		PlayList playList = new PlayList(1, list, 0);
		record.setPtype("ra");
		record.setVid1("other");
		record.setVid2("hpage");
		record.setVid3(String.valueOf(resourceD1.getId()));
		record.setTag("t2");
		if (isPlayError) {
			playManager.onPlayError(playList,false, true, record, Integer.valueOf(resourceD1.getId()), resourceD1.getIsYss());
		} else {
			playManager.onPlayChange(playList, false, true, record);
		}
		AudioPlayController.playRecordCommand(String.valueOf(audio.getId()),String.valueOf(audio.getProgramId()));
	}
	
	/**
	 * Renders a TV card (view type 2). Tiles use MATCH_PARENT width with weight 1, so columns
	 * share the row equally instead of using the computed pixel widths. Placeholders fill empty
	 * slots in both the two- and three-column modes.
	 */
	private void bindTvCard(TextImageHolder h,int i){
		final Card card = (Card)getItem(i);
		h.titleText.setText("/ "+card.getCardTitle()+" /");
		h.moreButton.setOnClickListener(new CardMoreClickListener(this,card));
		List<CardTv> tvs =  card.getListTv();
		if (tvs == null || tvs.size() <= 0) {
			h.container.removeAllViews();
			return;
		}
		h.container.removeAllViews();
		if(card.getShowNum().equals("2")){
			for (int j = 0; j < 2; j++) {
				LinearLayout.LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
				if (j == 0) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else if (j == 1) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
				}
				
				View view = this.inflater.inflate(R.layout.home_card_program_layout,
						null);
				
				if(j < tvs.size()){
					final CardTv resourceD1 =  tvs.get(j);
					if(resourceD1 != null){
						TextView dec1 = (TextView) view.findViewById(R.id.nand_textview);
						TextView dec2 = (TextView) view.findViewById(R.id.nand_textviewde);
						RoundedImageView ima1 = (RoundedImageView) view	.findViewById(R.id.nand_imageview);
						ImageView icon = (ImageView) view.findViewById(R.id.play_recommend);
						LinearLayout layout = (LinearLayout)view.findViewById(R.id.recommend_layout);
						// The recommendation area is made INVISIBLE, not GONE, so it keeps its
						// space and TV tiles stay aligned with program tiles.
						layout.setVisibility(View.INVISIBLE);
						String recTitle = resourceD1.getReTvName();
						if(TextUtils.isEmpty(recTitle)){
							recTitle = resourceD1.getTvName();
						}
						RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) ima1.getLayoutParams();
						params.width = (DeviceUtils.getScreenWidth(context) - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,42)) / 2;
						int heightD223 =com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,109);
						params.height =heightD223;
						dec1.setText(recTitle);
						
						TextView listennum = 	(TextView) view.findViewById(R.id.listen_num);
						// Both text lines show the resolved channel name.
						dec2.setText(recTitle);
						listennum.setText(formatListenNum(resourceD1.getListenNumShow()));
						String url = resourceD1.getImg297_194();
						if(TextUtils.isEmpty(url)){
							// For TV, the fallback after the 297x194 image is the channel logo.
							url = resourceD1.getTvLogo();
						}
						if(!TextUtils.isEmpty(url)){
							com.squareup.picasso.Picasso.with(context).load(url)
							.into(ima1);
						}
						icon.setImageResource(getResourceIcon(resourceD1.getId(), 2));
						// Both listeners also receive the full channel list, not just the tapped
						// channel.
						view.setOnClickListener(new LiveTvPlayActivityListener(this,card, resourceD1,tvs));
						icon.setOnClickListener(new LiveTvPlayListener(this,card, resourceD1,tvs));
					}
				}
				
				h.container.addView(view, lp);
			}
			
			
		}else{
			for (int j = 0; j < 3; j++) {
				LinearLayout.LayoutParams lp = null;
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);
				if (j == 0) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else if (j == 1) {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
				} else {
					lp.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,4);
					lp.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context,10);
				}
				lp.height = lp.width;
				
				View view = this.inflater.inflate(R.layout.home_card_program_layout_1,
						null);
				
				if(j < tvs.size()){
					final CardTv resourceD1 =  tvs.get(j);
					if(resourceD1 != null){
						TextView dec1 = (TextView) view.findViewById(R.id.nand_textview_1);
						TextView dec2 = (TextView) view.findViewById(R.id.nand_textviewde_1);
						RoundedImageView ima1 = (RoundedImageView) view	.findViewById(R.id.nand_imageview_1);
						ImageView icon = (ImageView) view.findViewById(R.id.play_recommend_1);
						
						String recTitle = resourceD1.getReTvName();
						if(TextUtils.isEmpty(recTitle)){
							recTitle = resourceD1.getTvName();
						}
						dec1.setText(recTitle);
						// The second line is hidden but keeps its space, so the square tiles stay
						// aligned with the program and resource tiles.
						dec2.setVisibility(View.INVISIBLE);
						String url = resourceD1.getImg194_194();
						if(TextUtils.isEmpty(url)){
							url = resourceD1.getTvLogo();
						}
						if(!TextUtils.isEmpty(url)){
							com.squareup.picasso.Picasso.with(context).load(url)
							.into(ima1);
						}
						icon.setImageResource(getResourceIcon(resourceD1.getId(), 2));
						view.setOnClickListener(new LiveTvPlayActivityListener2(this,card, resourceD1,tvs));
						icon.setOnClickListener(new LiveTvAndroidTvListener(this,card, resourceD1,tvs));
					}
				}
				
				h.container.addView(view, lp);
			}
		}
		
	}
	
	/**
	 * Each call starts a new PingThread for one URL and returns without waiting for it.
	 */
	public static void reportPv(String urlString) {
		PingThread ping = new PingThread(urlString);
		ping.start();
	}
	
	/**
	 * Formats a listen count, abbreviating values of 10000 and above.
	 */
	private String formatListenNum(String num) {
		// A null or empty value shows "0". A value below 10000 is returned as given. Otherwise it
		// is divided by 10000 and printed with one decimal, plus a localized unit: "12345" gives
		// 1.2345, then "1.2" plus the unit string. The input must be an integer string for
		// Integer.valueOf. String.format uses the default locale, so the decimal separator can
		// differ.
		if (TextUtils.isEmpty(num)) {
			num = "0";
		} else {
			int number = Integer.valueOf(num);
			if (number >= 10000) {
				return String.format("%.1f", number / 10000f)
						+ context.getResources().getString(
								R.string.discovery_program_detail_wan);
			}
		}
		return num;
	}

	/**
	 * Drops the references to the list, context, fragment and playback listener. After this,
	 * getCount reports only the banner row.
	 */
	public void release() {
		cards = null;
		context = null;
		fragment = null;
		playManager = null;
	}

	/**
	 * The position is ignored; every visible row is rebound.
	 */
	public void refresh(int position) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The +1 is the trailing management banner. An empty or null list still yields that one
		// row.
		if (cards == null||cards.size() == 0) {
			return 1;
		}
		return cards.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		
		// Valid only for real card positions. The banner position is never looked up, because
		// getItemViewType returns 7 before calling this.
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// The types returned by getItemViewType are 1 to 8, all below this count of 9, which the
		// list view's recycler requires.
		return 9;
	}

	/**
	 * Source type mapping: "3"→1 (special), "2"→2 (TV), "1"→3 (program), "4"→4, "5"→5 (resource
	 * list), "7"→6 (image on top), "8"→8 (ad). Any other value also gives 4, and the position one
	 * past the last card gives 7. For example, a card with source type "1" is bound by
	 * bindProgramCard.
	 */
	@Override
	public int getItemViewType(int position) {
		int temp = position;
		int count = cards == null?0:cards.size();
		// the extra last row is the card management banner
		if(temp == count){
			return 7;
		}
		Card card = (Card)getItem(position);
		if(card.getSourceType().equals("3")){
			return 1;
		}else if (card.getSourceType().equals("2")){
			return 2;
		}else if(card.getSourceType().equals("5")){
			return 5;
		}else if(card.getSourceType().equals("1")){
			return 3;
		}else if (card.getSourceType().equals("4")){
			return 4;
		}else if ("7".equals(card.getSourceType())) {
			return 6;
		}else if ("8".equals(card.getSourceType())) {
			return 8;
		}else{
			return 4;
		}
	}
	
	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		int type = getItemViewType(i);
		// Impressions are reported on every bind of an ad row while the fragment is not paused, so
		// scrolling the row back into view reports again.
		if(type == 8 && MainFragment.loadingAd !=null && !MainFragment.paused){
			StatReporter.onEvent("H_Feed_Adshow");
			try{
				
				// Only the first ad material is used, here and when the image is bound below.
				Advertisement.AdMaterialsEntity ac = MainFragment.loadingAd.getAdMaterials().get(0);
				ArrayList<String > pvurls =  ac.getAdAction().getPvurl();
				// The H_Feed_Adreport event is counted only for non-empty URLs, while reportPv
				// runs for every entry in the list.
				if(pvurls != null && pvurls.size()>0){
					for(int k = 0;k < pvurls.size();k++){
						String pvu = pvurls.get(k);
						if(!TextUtils.isEmpty(pvu)){
							StatReporter.onEvent("H_Feed_Adreport");
						}
						reportPv(pvu);
					}
				}
			}catch (Exception e){
				// incomplete ad data: skip the impression report
			}
		}
		// Only the holder matching this row's type is set; the others stay null and are never
		// passed on.
		LayoutImageHolder layoutImg = null;
		TextImageHolder mHolder = null;
		ImageTextHolder imageHolder = null;
		TextImageLinearHolder mLinearHolder = null;
		ImageCardHolder adHolder = null;
		// The list view hands back a convertView of the same view type, so each tag cast below
		// matches the holder stored at inflation.
		if (convertView == null) {
			switch (type) {
			case 1:
				mLinearHolder = new TextImageLinearHolder();
				convertView = inflater.inflate(R.layout.home_card_big_pic_layout, null);
				mLinearHolder.titleText = (TextView) convertView.findViewById(R.id.big_pic_title_text);
				mLinearHolder.moreButton = (ImageView) convertView.findViewById(R.id.big_pic_more);
				mLinearHolder.container = (LinearLayout) convertView.findViewById(R.id.big_pic_container);
				convertView.setTag(mLinearHolder);
				break;
			case 2:
			case 3:
			case 5:
				mHolder = new TextImageHolder();
				convertView = inflater.inflate(R.layout.home_card_layout, null);
				mHolder.titleText = (TextView) convertView.findViewById(R.id.discovery_program_title);
				mHolder.moreButton = (ImageView) convertView.findViewById(R.id.item_more);
				mHolder.container = (LinearLayout) convertView.findViewById(R.id.item_container);
				convertView.setTag(mHolder);
				break;
			case 6:
				imageHolder = new ImageTextHolder();
				convertView = inflater.inflate(R.layout.home_card_image_top_layout, null);
				imageHolder.container = (LinearLayout) convertView.findViewById(R.id.image_top_container);
				imageHolder.titleText = (TextView) convertView.findViewById(R.id.image_top_title);
				imageHolder.moreButton = (ImageView) convertView.findViewById(R.id.image_top_more);
				
				convertView.setTag(imageHolder);
				break;
			case 8:
				adHolder = new ImageCardHolder();
				convertView = inflater.inflate(R.layout.ad_layout, null);
				adHolder.adImage = (ImageView) convertView.findViewById(R.id.ad_image);
				adHolder.adLayout = (RelativeLayout) convertView.findViewById(R.id.ad_image_layout);
				convertView.setTag(adHolder);
				break;
			case 7:
				// This event fires only when the banner view is first inflated, not when a
				// recycled banner view is rebound.
				StatReporter.onEvent("H_ManageMent");
				layoutImg = new LayoutImageHolder();
				convertView = inflater.inflate(R.layout.home_card_banner_layout, null);
				layoutImg.bannerContent = (RelativeLayout) convertView.findViewById(R.id.banner_content);
				layoutImg.newFlag = (ImageView) convertView.findViewById(R.id.card_new_flag);
				convertView.setTag(layoutImg);
				break;
			case 4:
				// Type 4 rows get a fixed layout with no holder and no binding step.
				convertView = inflater.inflate(R.layout.random_live_layout_hidden, null);	
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 1:
				mLinearHolder = (TextImageLinearHolder) convertView.getTag();
				break;
			case 2:
			case 3:
			case 5:
				mHolder = (TextImageHolder) convertView.getTag();
				break;
			case 6:
				imageHolder = (ImageTextHolder) convertView.getTag();
				break;
			case 8:
				adHolder = (ImageCardHolder) convertView.getTag();
				break;
			case 7:
				layoutImg = (LayoutImageHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// Binding runs for both fresh and recycled views, which is why each bind method first
		// clears its container.
		switch (type) {
		case 1:
			bindSpecialCard(mLinearHolder, i);
			break;
		case 2:
			bindTvCard(mHolder, i);
			break;
		case 3:
			bindProgramCard(mHolder, i);
			break;
		case 5:
			bindResourceListCard(mHolder, i);
			break;
		case 6:
			StatReporter.onEvent("H_Tuwen_show");
			bindResourceCard(imageHolder, i);
			break;
		case 7:
			bindManageCard(layoutImg);
			break;
		case 8:
			if(MainFragment.loadingAd !=null){
				try{
					Advertisement.AdMaterialsEntity ac = MainFragment.loadingAd.getAdMaterials().get(0);
					String imageURL = ac.getImageURL();
					if(!TextUtils.isEmpty(imageURL)){
						// The ad fills the screen width at one third of that height. A 1080 px
						// screen gives a 1080x360 banner.
						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(DeviceUtils.getScreenWidth(context),DeviceUtils.getScreenWidth(context)*1/3);
						adHolder.adLayout.setLayoutParams(lp);
						Picasso.with(context).load(imageURL)
						.into(adHolder.adImage);
						// The click listener is attached only when an image URL exists, so an ad
						// row without an image does nothing when tapped.
						adHolder.adImage.setOnClickListener(new AdClickListener(this));
					}
				}catch(Exception e){
					// incomplete ad data: leave the ad row empty
				}
			}
			break;
		default:
			break;
		}
		return convertView;
	}

}
