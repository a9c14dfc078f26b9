/*
 * Gson TypeToken that keeps the List<ListenDynamicHttpRequest> element type, which erasure would
 * otherwise drop.
 */
package com.tortemex.discovery.toolbox;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenDynamicHttpRequest;

import java.util.List;

final class ListenDynamicListTypeToken extends TypeToken<List<ListenDynamicHttpRequest>> {

}
