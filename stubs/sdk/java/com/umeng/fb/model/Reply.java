// Stand-in for the Umeng feedback SDK: one message of a feedback conversation, the user's own or
// a developer's answer.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";

    public String content;
    public String type;

    Reply(String content, String type) {
        this.content = content;
        this.type = type;
    }
}
