/*
 * Second Gson type token for List<AutoDownloadTime>, identical in shape to
 * AutoDownloadTimeListToken.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.AutoDownloadTime;

import java.util.List;

final class AutoDownloadTimeListToken2 extends
		TypeToken<List<AutoDownloadTime>> {

}
