/*
 * Holder of public fields without methods; createTime is an int, not a long.
 */
package com.tortemex.discovery.model;

public class DownloadProgram {
	public String name;
	public String logo;
	public long id;
	public int num;
	public int cons;
	public int createTime;
}
