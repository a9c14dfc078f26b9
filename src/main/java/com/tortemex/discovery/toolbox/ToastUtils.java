/*
 * Shows short toasts for fixed messages, given text or Volley errors, but only while
 * CarFlags.isCarConnected is false; otherwise every method does nothing. showErrorToast picks the
 * no-network message for a NoConnectionError and the default error message for any other error,
 * using the application context.
 */
package com.tortemex.discovery.toolbox;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.car.CarFlags;

/**
 * toast通知类
 */
public class ToastUtils {



	public static void showDefaultToast(Context ctx) {
		if (!CarFlags.isCarConnected) {
			showToastResource(ctx, R.string.default_error_label);
		}
	}

	public static void showToastResource(Context ctx, int id) {
		if (!CarFlags.isCarConnected) {
			Toast.makeText(ctx, ctx.getString(id), Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToastText(Context ctx, String text) {
		if (!CarFlags.isCarConnected) {
			Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showErrorToast(VolleyError error) {
		if (!CarFlags.isCarConnected) {
			if (error instanceof NoConnectionError) {
				showNoNetworkToast(FMApplication.getInstance());
			} else {
				showDefaultToast(FMApplication.getInstance());
			}
		}
	}

	/**
	 * Relies on showToastResource for the car-connection check.
	 */
	public static void showNoNetworkToast(Context ctx) {
		showToastResource(ctx, R.string.no_network_error_label);
	}
}
