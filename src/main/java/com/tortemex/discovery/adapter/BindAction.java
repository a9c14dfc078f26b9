/*
 * A click listener that reports result code 1 to the owning ListenDynamicAdapter's callback, and
 * does nothing while that callback is null.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

class BindAction implements View.OnClickListener {
    final ListenDynamicAdapter owner;

    BindAction(ListenDynamicAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.callback!=null) {
            owner.callback.onResult(1);
        }

    }
}
