/*
 * Shows photo choices from a list of strings, where the entry "take_photo" is drawn as a camera
 * tile and every other entry is loaded as an image file path. Both view types share the photo_item
 * layout and PhotoHolder and differ only in how the image is filled.
 */
package com.tortemex.discovery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerAdapter extends ListAdapterBase<String>{

	/**
	 * Created empty and separate from the constructor's list; getPhotoPaths returns this same
	 * instance, so callers read and change it directly.
	 */
	private final ArrayList<String> photoPaths = new ArrayList<String>();
	
	public PhotoPickerAdapter(ArrayList<String> paths) {
		super(paths, FMApplication.getInstance());
	}

	public ArrayList<String> getPhotoPaths() {
		return photoPaths;
	}
	
	// The "take_photo" entry shows the camera tile, every other entry is a file path.
	@Override
	public int getItemViewType(int position) {
		String record = (String) getItem(position);
		return "take_photo".equals(record) ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		var holder = (PhotoHolder) null;
        int type = getItemViewType(position);
        // Both types inflate the same layout, so a recycled view of either type carries a
        // PhotoHolder tag.
        if (convertView == null) {
        	holder = new PhotoHolder();
            convertView = inflater.inflate(R.layout.photo_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.photo_item_image);
            convertView.setTag(holder);
        }else {
            holder = (PhotoHolder) convertView.getTag();
        }
        String path = (String) getItem(position);
        switch (type) {
		case 0:
			holder.image.setImageDrawable(holder.image.getResources().getDrawable(R.drawable.take_photo));
			break;
		case 1:
			// Files are decoded at the square photo_item_image_side size and center cropped, with
			// channel_default shown until loading finishes.
			Picasso.with(FMApplication.getInstance()).load(new File(path)).placeholder(R.drawable.channel_default).resizeDimen(R.dimen.photo_item_image_side, R.dimen.photo_item_image_side).centerCrop().into(holder.image);
			break;
		}
		return convertView;
	}

}
