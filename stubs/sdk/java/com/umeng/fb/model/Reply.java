// Stand-in for the Umeng feedback SDK: one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {
}
