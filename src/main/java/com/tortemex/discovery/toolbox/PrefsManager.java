/*
 * Wraps one app-wide SharedPreferences file in a lazily created singleton. Writes go through a
 * single shared editor and are applied right away, and reads use fixed defaults: 0 for numbers,
 * false for getBooleanOrFalse and null for strings. The file is opened in multi-process mode and
 * its name comes from a string resource.
 */
package com.tortemex.discovery.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;

public class PrefsManager {
	private static PrefsManager instance;
	/**
	 * One editor is reused for every write, and each put applies it immediately.
	 */
	private static SharedPreferences.Editor editor;
	private static SharedPreferences preferences;

	private PrefsManager() {
		// The application instance must already exist when the first getInstance call runs.
		if (preferences == null)
			preferences = FMApplication.getInstance().getSharedPreferences(FMApplication.getInstance().getResources().getString(R.string.preference_file_key), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		if (editor == null)
			editor = preferences.edit();
	}

	public static PrefsManager getInstance() {
		if (instance == null) {
			synchronized (PrefsManager.class) {
				if (instance == null)
					instance = new PrefsManager();
			}
		}
		return instance;
	}

	public void putInt(final String key, final int value) {
		editor.putInt(key, value);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	public void putLong(final String key, final long value) {
		editor.putLong(key, value);
		editor.apply();
	}

	public void putString(final String key, final String value) {
		editor.putString(key, value);
		editor.apply();
	}

	public void putBoolean(final String key, final boolean value) {
		editor.putBoolean(key, value);
		editor.apply();
	}

	public boolean contains(final String key) {
		return preferences.contains(key);
	}

	public void remove(final String key) {
		editor.remove(key);
		editor.apply();
	}

	public boolean getBoolean(final String key, final boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public boolean getBooleanOrFalse(final String key) {
		return preferences.getBoolean(key, false);
	}

	/**
	 * A missing key and a stored 0 both read as 0, so use contains() to tell them apart.
	 */
	public int getInt(final String key) {
		return preferences.getInt(key, 0);
	}

	public long getLong(final String key) {
		return preferences.getLong(key, 0);
	}

	/**
	 * Returns null when the key is absent.
	 */
	public String getString(final String key) {
		return preferences.getString(key, null);
	}
}
