/*
 * Receives the result of a captcha request through PostListener and shows it in the login
 * activity's captcha image view. The result arrives as a string under "result" in the bundle; it
 * is turned back into bytes and decoded as a bitmap. An empty result shows a network-error toast
 * instead. Every callback does nothing once the activity reports itself destroyed.
 */
package com.tortemex.discovery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.PostListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

class CaptchaCallback implements PostListener {

    final IfengLoginActivity activity;

    CaptchaCallback(IfengLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.isActivityDestroyed()) {
            return;
        }
    }

    @Override
    public void onResult(Bundle bundle) {
        if (!activity.isActivityDestroyed()) {
            String result = bundle.getString("result");
            if (!TextUtils.isEmpty(result)) {
                ByteArrayInputStream byteArrayInputStream = null;
                try {
                    // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so this
                    // recovers the raw image bytes from a string that holds one byte per char.
                    byteArrayInputStream = new ByteArrayInputStream(
                            result
                                    .getBytes("ISO-8859-1"));
                    final Bitmap bitmap = BitmapFactory.decodeStream(
                            byteArrayInputStream);
                    activity.captchaImage.setImageBitmap(bitmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } finally {
                    if (byteArrayInputStream != null) {
                        try {
                            byteArrayInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                activity.showToast(R.string.network_error);
            }
        }
    }
}
