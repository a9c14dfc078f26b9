/*
 * Adapter for the single "my" card. It reports one row, inflates the widget_my layout when no
 * recycled view is given, and binds it from the message count, stored preferences and the
 * countdown manager. Each bind sets the message badge, the auto-download new icon, the remaining
 * countdown time and the new-friend count, then attaches a fresh click listener to each of the
 * eight entries. The listeners reach back through the package-visible context field, and some of
 * them change preferences and call notifyDataSetChanged so the card redraws with the new state.
 * clear() sets the inflater and context to null; getView and the listeners need both set.
 */
package com.tortemex.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.TimeUtils;

public class MyCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-visible so the entry click listeners can start screens from it; they cast it to
     * Activity.
     */
    Context context;
    /**
     * Count shown in the message badge; zero hides the badge.
     */
    private int messageCount;

    public MyCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void clear() {
        inflater = null;
        context = null;
    }

    public void addMessageCount(int count) {
        // Both branches give the same result, so the count just grows: adding 3 to 0 gives 3, and
        // adding 2 more gives 5.
        if (messageCount == 0) {
            messageCount = count;
        } else {
            messageCount += count;
        }
    }

    public void resetMessageCount() {
        messageCount = 0;
    }

    @Override
    public int getCount() {
        // The whole grid of entries is one row, so there is no per-position data and getItem
        // returns null.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCardHolder holder;
        // Views are looked up only when a layout is newly inflated; recycled views reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_my, parent, false);
            holder = new MyCardHolder();
            holder.timingLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_square_timing);
            holder.uploadLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_square_audio_upload);
            holder.messageLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_square_message);
            holder.feedbackLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_square_feddback);
            holder.messageCountView = (TextView) convertView
                    .findViewById(R.id.my_square_message_count);
            holder.cacheSizeView = (TextView) convertView
                    .findViewById(R.id.my_square_audio_count);
            holder.friendCountView = (TextView) convertView
                    .findViewById(R.id.my_square_friend_count);
            holder.autoDownloadIcon = (ImageView) convertView
                    .findViewById(R.id.auto_download_new_icon);
            holder.autoDownloadLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_square_auto_download);


            holder.vehicleLayout = (RelativeLayout) convertView.findViewById(R.id.my_square_vehicle);
            holder.followingLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_square_following);
            holder.friendSearchLayout = (RelativeLayout) convertView
                    .findViewById(R.id.my_square_friend_search);
            convertView.setTag(holder);
        } else {
            holder = (MyCardHolder) convertView.getTag();
        }
        if (messageCount == 0) {
            // INVISIBLE keeps the badge's space, so the surrounding layout does not shift when the
            // count drops to zero.
            holder.messageCountView.setVisibility(View.INVISIBLE);
        } else {
            holder.messageCountView.setVisibility(View.VISIBLE);
            holder.messageCountView.setText(String.valueOf(messageCount));
        }

        // The new icon shows until AutoDownloadClickListener stores true under
        // isautodownloadnewclick.
        if (PrefsManager.getInstance().getBooleanOrFalse("isautodownloadnewclick")) {
            holder.autoDownloadIcon.setVisibility(View.GONE);
        } else {
            holder.autoDownloadIcon.setVisibility(View.VISIBLE);
        }

        // cacheSizeView shows the countdown's remaining value while it is above zero; the value is
        // cast to int before TimeUtils formats it.
        if (CountdownManager.getInstance().getRemaining() > 0) {
            holder.cacheSizeView.setVisibility(View.VISIBLE);
            holder.cacheSizeView.setText(TimeUtils
                    .formatElapsedTime((int) CountdownManager.getInstance()
                            .getRemaining()));
        } else {
            holder.cacheSizeView.setVisibility(View.GONE);
        }

        int lastTime = PrefsManager.getInstance().getInt(
                "familiarfriendsnum");
        int newTime = PrefsManager.getInstance().getInt(
                "familiarfriendsnumnew");

        // Only a positive difference shows the badge. For example, stored 4 and new 7 show 3,
        // while equal values or a new count below the stored one hide it.
        if ((newTime - lastTime) > 0) {
            holder.friendCountView.setVisibility(View.VISIBLE);
            holder.friendCountView.setText(String.valueOf(newTime - lastTime));
        } else {
            holder.friendCountView.setVisibility(View.INVISIBLE);
        }
        // New listener objects are created on every bind, each holding only this adapter.
        holder.timingLayout.setOnClickListener(new TimingOffClickListener(this));
        holder.uploadLayout.setOnClickListener(new UploadClickListener(this));
        holder.messageLayout.setOnClickListener(new MessageClickListener(this));
        holder.feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        holder.autoDownloadLayout.setOnClickListener(new AutoDownloadClickListener(this));
        holder.vehicleLayout.setOnClickListener(new VehicleClickListener(this));
        holder.followingLayout
                .setOnClickListener(new FollowingClickListener(this));
        holder.friendSearchLayout
                .setOnClickListener(new FriendSearchClickListener(this));
        return convertView;

    }
}
