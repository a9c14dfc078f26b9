/*
 * Wraps a banner's station info and its now/next start times and EPG text; convertToTv copies the
 * name, Android stream, logo and parsed id into a new LiveAudio.
 */
package com.tortemex.discovery.model;

public class BannerTv {	
	/**
	 * Throws NumberFormatException if tvinfo.id is not decimal integer text, and
	 * NullPointerException if tvinfo is null.
	 */
	public LiveAudio convertToTv() {
		LiveAudio tv = new LiveAudio();
		tv.setTvname(tvinfo.tvname);
		tv.setAndroidstream(tvinfo.androidstream);
		tv.setId(Integer.valueOf(tvinfo.id));
		tv.setTvlogo(tvinfo.tvlogo);
		return tv;
	}
	private TvInfo tvinfo;
	public TvEpg tvepg;

	class TvEpg {
		public String nowStartTime;
		public String nowEpg;
		public String nextStartTime;
		public String nextEpg;
	}

	class TvInfo {
		public String id;
		public String pid;
		public String iosstream;
		public String iostvurl;
		public String tvlogo;
		public String sortNum;
		public String collectNum;
		public String hotNum;
		public String listenNum;
		public String tvname;
		public String androidstream;
		public String androidtvurl;
	}
}
