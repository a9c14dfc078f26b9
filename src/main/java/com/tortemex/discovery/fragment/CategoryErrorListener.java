/*
 * Volley error callback for the category request. It only hides the fragment's progress view and
 * leaves the loaded flag and the current category lists unchanged.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener implements Response.ErrorListener {

    final CategoryFragment fragment;

    CategoryErrorListener(CategoryFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.progressView.setVisibility(View.GONE);
    }
}
