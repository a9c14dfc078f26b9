/*
 * Callback for a task that reports its start and then a string array.
 */
package com.tortemex.discovery.toolbox;

public interface StringArrayListener {
	public void onStart();

	public void onResult(String[] result);
}
