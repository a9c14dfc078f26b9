/*
 * Package-private holder of three public strings, usable only inside this package.
 */
package com.tortemex.discovery.model;

class DownloadItem {
	public String name;
	public String url;
	public String localUrl;
}
