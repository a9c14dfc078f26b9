/*
 * Holds the channel code constants plus one immutable share event (ptype, vid and channel), and
 * formats that event as a timestamped key=value string.
 */
package com.tortemex.discovery.model;

import com.tortemex.discovery.toolbox.TimeUtils;

public class Share {

	public static final String SHARE_WECHAT = "wxf";

	public static final String SHARE_WECHAT_MOMENTS = "wxc";

	public static final String SHARE_WEIBO = "sinawb";

	public static final String SHARE_QQ = "qqf";

	public static final String SHARE_QZONE = "qqzone";

	public static final String SHARE_TENCENT_WEIBO = "qqwb";

	private final String ptype;

	private final String vid;

	private final String share;

	public Share(String ptype, String vid, String share) {
		super();
		this.ptype = ptype;
		this.vid = vid;
		this.share = share;
	}

	/**
	 * The result looks like "<current time>#ts#ptype=A$vid=B$share=wxf"; a null field is appended
	 * as the text "null" by StringBuilder.
	 */
	public String buildSessionUrl() {
		StringBuilder s = new StringBuilder();
		s.append(TimeUtils.getCurrentTimeString()).append("#ts#");
		s.append("ptype=").append(ptype).append("$");
		s.append("vid=").append(vid).append("$");
		s.append("share=").append(share);
		return s.toString();
	}

}
