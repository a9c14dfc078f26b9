/*
 * Captures the generic type ArrayList<DynamicResponseModel> for AutoDownloadListener's Gson
 * parsing; the constructor only stores the owner.
 */
package com.tortemex.discovery.sync;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.DynamicResponseModel;

import java.util.ArrayList;

class AutoDownloadTypeToken extends TypeToken<ArrayList<DynamicResponseModel>>{
  final AutoDownloadListener owner;
  AutoDownloadTypeToken(AutoDownloadListener owner){
      this.owner = owner;
  }
}
