/*
 * ListView adapter that shows a header row at position 0 followed by one banner image per
 * RankModel. Positions are offset by one: getCount adds the header and getItem subtracts it. Each
 * banner is sized to the screen width and opens its ranking detail through
 * RankingItemClickListener.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.httpModel.RankModel;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

class RankingAdapter extends BaseAdapter {
    final Context context;
    private final List<RankModel> rankModels;
    private final LayoutInflater inflater;

    public RankingAdapter(Context context, List<RankModel> rankModels) {
        this.rankModels = rankModels;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row holds the header; a null list shows nothing.
        return rankModels != null ? rankModels.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Position p maps to rankModels[p - 1]; for the header at position 0 this would index -1,
        // so getView calls it only for banner rows.
        return rankModels != null ? rankModels.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView recycle header and banner rows separately, so the tag
        // casts below always match the view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextViewHolder textViewHolder = null;
        ImageViewHolder imageViewHolder = null;
        int viewType = getItemViewType(position);
        if (view == null) {
            switch (viewType) {
                case 0:
                    textViewHolder = new TextViewHolder();
                    view = inflater.inflate(R.layout.hot_adapter_header, parent, false);
                    textViewHolder.text = (TextView) view.findViewById(R.id.text);
                    view.setTag(textViewHolder);
                    break;
                default:
                    imageViewHolder = new ImageViewHolder();
                    view = inflater.inflate(R.layout.hot_adapter_image, parent, false);
                    imageViewHolder.image = (RoundedImageView) view.findViewById(R.id.image);
                    view.setTag(imageViewHolder);
                    break;
            }
        } else {
            if (viewType == 0) {
                textViewHolder = (TextViewHolder) view.getTag();
            } else {
                imageViewHolder = (ImageViewHolder) view.getTag();
            }
        }

        if (viewType != 0) {
            RankModel model = (RankModel) getItem(position);
            String logoUrl = model.getImg1035_441();
            // The size is set before loading: width is the screen width minus 30dp and height
            // keeps the 1035:441 ratio, e.g. 1080px at 3x density gives 990 wide and 990*441/1035
            // = 421 high after integer division.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) imageViewHolder.image.getLayoutParams();
            int devicewidt = DeviceUtils.getScreenWidth(context);
            int itemWidth = devicewidt - com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 30);
            int itemHeight = itemWidth * 441 / 1035;
            layoutParams.width=itemWidth;
            layoutParams.height=itemHeight;
            if (!TextUtils.isEmpty(logoUrl)) {
                Picasso.with(context).load(logoUrl).into(imageViewHolder.image);
            } else {
                Picasso.with(context).load(R.drawable.common_default_1035_441).into(imageViewHolder.image);
            }
            // A fresh listener on each bind ties the click to the model now shown in this recycled
            // row.
            view.setOnClickListener(new RankingItemClickListener(this,model));
        }
        return view;
    }

}
