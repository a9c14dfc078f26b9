/*
 * Wraps a list of Comment records with two separate counts; count and join_count are set
 * independently and never checked against the list size.
 */
package com.tortemex.discovery.model;

import java.util.List;

public class Comments {
	private List<Comment> comments;
	private int count;
	private int join_count;

	public List<Comment> getComments() {
		return comments;
	}

	public int getCount() {
		return count;
	}

	public int getJoin_count() {
		return join_count;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setJoin_count(int join_count) {
		this.join_count = join_count;
	}

}
