/*
 * Parses JSON with a new Gson instance on each call, and reports parse errors instead of throwing
 * them.
 */
package com.tortemex.discovery.toolbox;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtils {
	public static <T> T fromJson(final String json, final Class<T> T) {
		final Gson gson = new Gson();
		// A parse exception makes the method return null, so callers must check for it.
		T fromJson = null;
		try {
			fromJson = gson.fromJson(json, T);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		return fromJson;
	}

	public static <E> ArrayList<E> fromJsonList(final String json, final Type type) {
		final Gson gson = new Gson();
		// This empty list is returned only when parsing throws. Otherwise the caller gets whatever
		// Gson produced.
		ArrayList<E> fromJsonList = new ArrayList<E>();
		try {
			fromJsonList = gson.fromJson(json, type);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		return fromJsonList;
	}

}
