/*
 * Holds one comment record, which can nest other comments in its parent and nopass lists. Identity
 * rests on comment_id alone: equals and hashCode both read only that field, so two records with
 * the same id match whatever their other fields hold. getUname turns the stored user name into a
 * display name. It replaces names with certain prefixes with fixed labels and URL-decodes the
 * rest, while getRealUname returns the raw stored value.
 */
package com.tortemex.discovery.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.tortemex.discovery.model.httpModel.CommentFMUser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * comment 实体类
 * 
 * 
 */
public class Comment {
	private String doc_url;
	/**
	 * A list of the same type, as is nopass, so a record can hold a tree of comments; equals does
	 * not walk into either list.
	 */
	private List<Comment> parent;
	private String channel_id;
	/**
	 * Kept as a raw Gson JsonElement, so this class does not fix its shape.
	 */
	private JsonElement ext2;
	private String user_url;
	private String faceurl;
	private String isCron;
	private String create_time;
	private String doc_name;
	private String add_time;
	private CommentFMUser fmUser;
	private String main_id;
	private String from;
	private List<Comment> nopass;
	private String user_id;
	private String uuid;
	private String quote_id;
	private String uname;
	private String is_valid;
	private String ip_from;
	private String comment_id;
	private String comment_temid;
	private String useragent;
	private String comment_date;
	private String special_id;
	private String integral;
	private String client_ip;
	private int uptimes;
	private String comment_contents;
	private String article_id;

	/**
	 * Compares exact classes with getClass, so a subclass instance never equals a Comment; two
	 * records whose comment_id values are both null count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Comment other = (Comment) obj;
		if (comment_id == null) {
			if (other.comment_id != null)
				return false;
		} else if (!comment_id.equals(other.comment_id))
			return false;
		return true;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getArticle_id() {
		return article_id;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getClient_ip() {
		return client_ip;
	}

	public String getComment_contents() {
		return comment_contents;
	}

	public String getComment_date() {
		return comment_date;
	}

	public String getComment_id() {
		return comment_id;
	}

	public String getComment_temid() {
		return comment_temid;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDoc_name() {
		return doc_name;
	}

	public String getDoc_url() {
		return doc_url;
	}

	public JsonElement getExt2() {
		return ext2;
	}

	public String getFaceurl() {
		return faceurl;
	}

	public CommentFMUser getFmUser() {
		return fmUser;
	}

	public String getFrom() {
		return from;
	}

	public String getIntegral() {
		return integral;
	}

	public String getIp_from() {
		return ip_from;
	}

	public String getIsCron() {
		return isCron;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public String getMain_id() {
		return main_id;
	}

	public List<Comment> getNopass() {
		return nopass;
	}

	public List<Comment> getParent() {
		return parent;
	}

	public String getQuote_id() {
		return quote_id;
	}

	/**
	 * Returns uname untouched, without the label substitution or decoding that getUname applies.
	 */
	public String getRealUname() {
		return uname;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public String getUname() {
		// The prefix checks run on the raw, undecoded name and only when it is non-empty, so a
		// name whose prefix is itself percent-encoded falls through to decoding instead of getting
		// a label.
		if (!TextUtils.isEmpty(uname)) {
			if (uname.startsWith("qq_fm") || uname.startsWith("fm_qzone")) {
				return "QQ网友";
			}
			if (uname.startsWith("sina_fm") || uname.startsWith("fm_sina")) {
				return "微博网友";
			}
		}
		// Starting from the raw name means that any decode failure returns the undecoded value.
		String decodedUname = uname;
		try {
			// Decodes percent escapes as UTF-8 and turns plus signs into spaces, so a%20b+c
			// becomes "a b c". Malformed input, such as a trailing lone percent sign, throws
			// IllegalArgumentException, which is caught below and leaves the raw name.
			decodedUname = URLDecoder.decode(uname, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null uname stays null through the steps above, so callers get an empty string instead
		// of null.
		return decodedUname == null ? "" : decodedUname;
	}

	public int getUptimes() {
		return uptimes;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_url() {
		return user_url;
	}

	public String getUseragent() {
		return useragent;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Matches equals by hashing only comment_id, so a null id gives 31 * 1 + 0 = 31. Changing
	 * comment_id while a record sits in a hash-based collection leaves the record filed under its
	 * old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((comment_id == null) ? 0 : comment_id.hashCode());
		return result;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setClient_ip(String client_ip) {
		this.client_ip = client_ip;
	}

	public void setComment_contents(String comment_contents) {
		this.comment_contents = comment_contents;
	}

	public void setComment_date(String comment_date) {
		this.comment_date = comment_date;
	}

	/**
	 * Changes the one value that both equals and hashCode depend on.
	 */
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setComment_temid(String comment_temid) {
		this.comment_temid = comment_temid;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}

	public void setDoc_url(String doc_url) {
		this.doc_url = doc_url;
	}

	public void setExt2(JsonElement ext2) {
		this.ext2 = ext2;
	}

	public void setFaceurl(String faceurl) {
		this.faceurl = faceurl;
	}

	public void setFmUser(CommentFMUser fmUser) {
		this.fmUser = fmUser;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setIp_from(String ip_from) {
		this.ip_from = ip_from;
	}

	public void setIsCron(String isCron) {
		this.isCron = isCron;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	public void setMain_id(String main_id) {
		this.main_id = main_id;
	}

	public void setNopass(List<Comment> nopass) {
		this.nopass = nopass;
	}

	public void setParent(List<Comment> parent) {
		this.parent = parent;
	}

	public void setQuote_id(String quote_id) {
		this.quote_id = quote_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUptimes(int uptimes) {
		this.uptimes = uptimes;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_url(String user_url) {
		this.user_url = user_url;
	}

	public void setUseragent(String useragent) {
		this.useragent = useragent;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
