/*
 * Gson TypeToken for List<ListenDynamicHttpRequestParaOld>, so Gson builds elements of that class
 * rather than generic maps.
 */
package com.tortemex.discovery.toolbox;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.ListenDynamicHttpRequestParaOld;

import java.util.List;

final class ListenDynamicOldListTypeToken extends TypeToken<List<ListenDynamicHttpRequestParaOld>> {

}
