/*
 * Photo picker that shows device images newest first in a grid, with a "take photo" placeholder as
 * the first cell. onCreate seeds imagePaths, builds the adapter over it and starts loader 0.
 * onLoadFinished passes the cursor to loadImages, which rebuilds the list. Tapping a path, or a
 * successful camera capture, finishes with RESULT_OK and a list of paths under the selected-images
 * extra key.
 */
package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.PhotoPickerAdapter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ImageSelectActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
	/**
	 * The adapter holds this same list, so clearing and refilling it followed by a notify updates
	 * the grid.
	 */
	private final ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Set when the camera is launched and cleared when it returns without success;
	 * onActivityResult needs it to know where the photo went.
	 */
	private Uri cameraUri;

	private PhotoPickerAdapter adapter;

	// The first grid entry is the "take photo" placeholder.
	private void initPhotoList() {
		imagePaths.clear();
		imagePaths.add("take_photo");

	}

	/**
	 * A null or empty cursor leaves the list as it was. Otherwise the list is reset to the
	 * placeholder and one path is added per row in cursor order; for example, three images give
	 * four cells, with the placeholder at index 0.
	 */
	public void loadImages(Loader<Cursor> imageLoader, Cursor cursor) {

		if (cursor == null || !cursor.moveToFirst()) {
			return;
		}
		initPhotoList();
		do {
			int dataColumnIndex = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			String imagePath = cursor.getString(dataColumnIndex);
			imagePaths.add(imagePath);
		} while (cursor.moveToNext());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 138 is the request code passed to captureImage in onItemClick.
		if (requestCode == 138) {
			if (resultCode == Activity.RESULT_OK) {
				if (cameraUri != null) {
					Intent intent = new Intent();
					// The media scanner broadcast adds the new photo to MediaStore, and the loader
					// restart reloads the grid from it.
					intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(cameraUri);
					sendBroadcast(intent);
					getSupportLoaderManager().restartLoader(0, null, this);
					ArrayList<String> photos = new ArrayList<String>();
					// The result carries the captured file's path, not the content URI.
					photos.add(cameraUri.getPath());
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putStringArrayList(getString(R.string.extra_selected_images), photos);
					resultIntent.putExtras(bundle);
					setResult(Activity.RESULT_OK, resultIntent);
					finish();
				}
			} else {
				cameraUri = null;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar(getResources().getString(R.string.image_select_title));
		setContentView(R.layout.activity_image_select);
		GridView gridView = (GridView) findViewById(R.id.photo_grid);
		initPhotoList();
		adapter = new PhotoPickerAdapter(imagePaths);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		CursorLoader imageLoader = new CursorLoader(getApplicationContext(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns,
				null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC ");
		return imageLoader;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		Object object = adapter.getItem(i);
		// Comparing from the literal side also covers a null item.
		if ("take_photo".equals(object)) {
			cameraUri = ActivityLauncher.captureImage(ImageSelectActivity.this,
					138);
			return;
		}
		// The tapped path is appended to the adapter's photo path list, and the whole list is
		// returned.
		ArrayList<String> imagesUsed = adapter.getPhotoPaths();
		imagesUsed.add((String) object);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(getString(R.string.extra_selected_images), imagesUsed);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onLoadFinished(Loader loader, Object o) {
		loadImages(loader, (Cursor) o);
	}

	/**
	 * Once the cursor is released, the grid falls back to the placeholder alone.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
		initPhotoList();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume report the screen to the MobclickAgent analytics session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
