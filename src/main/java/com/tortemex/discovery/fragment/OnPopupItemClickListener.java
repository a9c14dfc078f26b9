package com.tortemex.discovery.fragment;

import android.view.View;

/**
 * Callback for a click on a popup item, receiving the clicked view.
 */
public interface OnPopupItemClickListener {
	void onPopupItemClick(View v);
}
