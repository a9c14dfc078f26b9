/*
 * Background IntentService that uploads a user avatar. onHandleIntent requires a "key_ifeng_sid"
 * extra and gets image bytes either by downloading "key_image_url" or by JPEG-encoding the default
 * avatar resource from CommentDao. It then names the file by the current Unix second and passes
 * the bytes, name and sid to ApiRequests.uploadFile with the icon response and error listeners. A
 * missing extra or a failed fetch ends the intent without uploading.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.toolbox.ApiRequests;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadUserIconService extends IntentService {

	public UploadUserIconService() {
		super("UploadUserIconService");
	}

	public UploadUserIconService(String name) {
		super(name);
	}

	private void uploadIcon(byte[] data, String filename, String ssoIfengToken) {
		ApiRequests
				.uploadFile(
						new UploadIconResponseListener(this),
						new UploadIconErrorLogger(this),
						filename,data,"UploadUserIconService",ssoIfengToken);
	}

	private byte[] compressToJpeg(Bitmap bmp) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 100 keeps full JPEG quality, and the whole encoded image is held in memory.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * Downloads the content at the given URL; returns null on any failure.
	 */
	private byte[] downloadBytes(String url) {
		byte[]buffer=null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {

			conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setDoInput(true);
			// Connecting and reading each give up after 15 seconds (15 * 1000 ms); a timeout is
			// caught below and the method returns null.
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.connect();
			is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] temp = new byte[1024];
			int i;
			// Copies the stream in 1024-byte chunks until read returns -1 at the end of the
			// stream.
			while ((i = is.read(temp)) != -1) {
				bos.write(temp, 0, i);
			}
			bos.close();
			is.close();
			conn.disconnect();
			buffer= bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Covers the exception path, where the closes inside the try were skipped.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return buffer;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String ifengSid = intent
				.getStringExtra("key_ifeng_sid");
		if (TextUtils.isEmpty(ifengSid)) {
			return;
		}
		byte[] bytes = null;
		// type 10 (also the default): fetch the icon from the given URL,
		// otherwise upload the built-in default avatar
		if (10 == intent.getIntExtra(
				"key_type", 10)) {
			String url = intent
					.getStringExtra("key_image_url");
			if (TextUtils.isEmpty(url)) {
				return;
			}
			bytes = downloadBytes(url);
		} else {
			// Any key_type other than 10 takes this branch; a failed decode leaves bytes null and
			// skips the upload.
			int resId = CommentDao.getDefaultAvatarRes();
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
			if (null != bmp) {
				bytes = compressToJpeg(bmp);
			}
		}
		if (null != bytes) {
			// Whole seconds since the epoch: for example, 1700000000123 ms gives
			// "fm_img1700000000.jpg".
			String filename = "fm_img"
					+ System.currentTimeMillis() / 1000 + ".jpg";
			uploadIcon(bytes, filename, ifengSid);
		}

	}

}
