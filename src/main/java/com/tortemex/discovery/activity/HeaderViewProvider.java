/*
 * Interface for any type that can supply an anchor view through getAnchorView.
 */
package com.tortemex.discovery.activity;

import android.view.View;

public interface HeaderViewProvider {
    View getAnchorView();
}
