/*
 * Gson TypeToken capturing List<StatData>, so Gson keeps the element type at runtime.
 */
package com.tortemex.discovery.toolbox;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.StatData;

import java.util.List;

final class StatDataListTypeToken extends TypeToken<List<StatData>> {

}
