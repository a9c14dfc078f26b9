/*
 * Callback for a background POST: it starts, then returns the result Bundle.
 */
package com.tortemex.discovery.toolbox;

import android.os.Bundle;

public interface PostListener {
	public void onStart();

	public void onResult(final Bundle result);
}
