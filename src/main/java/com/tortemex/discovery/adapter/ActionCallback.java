/*
 * Single-method callback; the download click listeners in this package pass it 1.
 */
package com.tortemex.discovery.adapter;

public interface ActionCallback {
    void onResult(int type);
}
