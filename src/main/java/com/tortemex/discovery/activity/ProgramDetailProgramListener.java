/*
 * Handles the program info response. When the body is non-empty, parses, and has a success code
 * with non-null data, the data's string form is read into a Program, stored on the activity and
 * bound to the views. In every other case the activity's program stays as it was.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

class ProgramDetailProgramListener implements Response.Listener<String> {
	final ProgramDetailActivity activity;

	ProgramDetailProgramListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onResponse(String response) {
        parseProgramResponse(response);
    }

    public void parseProgramResponse(String dataString) {
        if (!TextUtils.isEmpty(dataString)) {
            FMHttpResponse response = ApiRequests.parseResponse(dataString);
            if (response != null) {
                if (ApiRequests.isSuccessCode(response.getCode()) && response.getData() != null) {
                    // The program field is stored before bindProgramInfo runs, and the share and
                    // subscribe click handlers read this same field.
                    activity.program = JsonUtils.fromJson(response.getData().toString(), Program.class);
                    activity.bindProgramInfo(activity.program);
                }
            }
        }
    }
	
}
