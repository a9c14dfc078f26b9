package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

/**
 * 专辑查询响应监听器
 */
class ProgramCheckListener implements Response.Listener {
    /**
     * The activity.
     */
    final BaseActivity activity;
    /**
     * The program id.
     */
    final int programId;
    /**
     * The record.
     */
    final RecordV record;

    /**
     * Instantiates a new program check listener.
     *
     * @param activity  the activity
     * @param programId the program id
     * @param record    the record
     */
    ProgramCheckListener(BaseActivity activity, int programId, RecordV record) {
        this.activity = activity;
        this.programId = programId;
        this.record = record;
    }

    /**
     * On response.
     *
     * @param o the o
     */
    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    /**
     * Handle.
     *
     * @param content the content
     */
    public void handleResponse(String content) {
        FMHttpResponse response = ApiRequests.parseResponse(content);
        if (response != null) {
            if (ApiRequests.isSuccessCode(response.getCode()) && response.getData() != null) {
                Program thePorgram = JsonUtils.fromJson(response.getData()
                        .toString(), Program.class);
                if (thePorgram != null) {
                    if (thePorgram.getId() == programId) {
                        ActivityLauncher.openProgramDetailByType(activity,
                                String.valueOf(programId),
                                String.valueOf(thePorgram.getIsYss()), record);
                    }
                }
            }
        }
    }
}
