/*
 * Reads the isOpenXiaoMi flag from a status response's data object and stores the result as the
 * isopenXiaoMi boolean preference.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.json.JSONObject;

class XiaoMiStatusResponseListener implements Response.Listener<String>
{
    final MainFragment fragment;

    XiaoMiStatusResponseListener(MainFragment mainFragment)
    {
        fragment = mainFragment;
    }

    public void parseXiaoMiStatus(String result)
    {
        try
        {
            // Only the string "1" stores true, and any other value or a missing key stores false.
            // A body that is not JSON or lacks a data object throws and is swallowed, leaving the
            // stored preference unchanged.
            if ("1".equals(new JSONObject(result).getJSONObject("data").optString("isOpenXiaoMi")))
            {
                PrefsManager.getInstance().putBoolean("isopenXiaoMi", true);
            } else
            {
                PrefsManager.getInstance().putBoolean("isopenXiaoMi", false);
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onResponse(String response)
    {
        parseXiaoMiStatus(response);
    }
}
