package com.tortemex.discovery.model;

import com.tortemex.discovery.model.httpModel.StatData;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.ProgramListener;

/**
 * 表征数据库中音频信息<br />
 * 各类类型音频的父类
 *
 */
public class Audio {
	
	/**
	 * 获得数据库id
	 * @return 数据库id
	 */
	public int getId(){
		// Base defaults. DownloadDao lookups use getId(), so a subclass that keeps 0 queries id 0.
		return 0;		
	}
	
	/**
	 * 获取音频的标题
	 * @return 音频的标题Str
	 */
	public String getTitle(){
		return "";
	}
	
	/**
	 * Getter方法,所属节目的数据库id
	 */
	public int getProgramId(){
		return 0;
	}
	
	/**
	 * Getter方法,所属节目的名称
	 * @return 所属节目的名称Str
	 */
	public String getProgramName(){
		return "";
	}
	
	/**
	 * Getter方法,主播名称
	 */
	public String getCompere(){
		return "";
	}
	
	/**
	 * Getter方法,firstTitle
	 */
	public String getFirstTitle(){
		return "";
	}
	
	/**
	 * Getter方法,secondTitle
	 */
	public String getSecondTitle(){
		return "";
	}
	
	public String getRemoteClientCompere() {
		return "";
	}
	
	/**
	 * 获得在线播放地址
	 * @return 在线播放地址
	 */
	public String getPlayUrl(){
		return "";
	};
	
	/**
	 * 获取音频视频地址
	 * @return 视频地址
	 */
	public String getVideoUrl(){
		return "";
	};
	
	/**
	 * 是否包含视频
	 * @return boolean
	 */
	public boolean hasVideo() {
		return false;
	}
	
	/**
	 * 是否有report
	 * @return
	 */
	public boolean hasReport() {
		return false;
	}
	
	/**
	 * Getter方法,播放器背景图片地址
	 * @return 播放器背景图片地址
	 */
	public String getPlayerBg(){
		return "";
	}
	
	
	/**
	 * Getter方法,获取全屏下背景图片
	 * @return 全屏背景图片URL
	 */
	public String getBigScreenPicture() {
		return "";
	}
	
	/**
	 * 该音频是否已经下载完成
	 * @return boolean
	 */
	public boolean isDownloadComplete(){
		// Decides in AndroidMediaPlayer.prepare whether a local file is tried first.
		return DownloadDao.hasFinishedDownload(getId());
	}
	
	/**
	 * 该音频是否开始下载
	 * @return boolean
	 */
	public boolean isDownloaded() {
		return DownloadDao.hasActiveDownload(getId());
	}
	
	/**
	 * 获取媒体文件的长度
	 * @return 秒
	 */
	public int getDuration(){
		// Seconds here, while getMillisDuration returns milliseconds.
		return 0;
	}
	
	/**
	 * 获取媒体文件的长度
	 * @return 毫秒
	 */
	public int getMillisDuration(){
		return 0;
	}
	
	
	/**
	 * Getter方法,获取上次收听到的地方
	 * @return 上次收听到的地方
	 */
	public int getListenPosition(){
		// The setters below do nothing here, so history written by the player only sticks where a
		// subclass overrides them.
		return 0;
	}
	
	/**
	 * Setter方法,设置媒体文件的长度
	 * @param duration 媒体文件的长度
	 */
	public void setDuration(int duration) {
		
	}
	
	
	/**
	 * Setter方法,听到多少毫秒的时候暂停
	 * @param listenPosition listenPosition
	 */
	public void setListenPosition(int listenPosition) {
		
	}
	
	
	/**
	 * Setter方法,将长度设置为多少毫秒
	 * @param millisDuration 毫秒
	 */
	public void setMillisDuration(int millisDuration){
		
	}
	
	/**
	 * Getter方法,获取迷你播放界面中的标题
	 * @return 迷你播放界面中的标题Str
	 */
	public String getMiniPlayerSubTitle(){
		return "";
	}
	
	/**
	 * Getter方法,获取迷你播放界面中主视觉图的图片
	 * @return 迷你播放界面中主视觉图的各种大小图片
	 */
	public String getMiniPlayerImage(ProgramListener listener){
		return "";
	};
	
	public String getNotificationBigImage(){
		// Returns null instead of the empty string most getters here use.
		return null;
	};
	
	/**
	 * Getter方法,获取通知栏小图标URL
	 * @return 通知栏小图标URL
	 */
	public String getNotificationSmallImage(){
		return null;
	}
	
	/**
	 * Getter方法,获取评论Url
	 * @return
	 */
	public String getcommentUrl() {
		return "";
	}
	
	/**
	 * Getter方法,获取vid3
	 * @return
	 */
	public String getVid3() {
		return null;
	}
	
	/**
	 * 构造分享地址
	 * @return
	 */
	public String builderShareUrl(){
		return "";
	}
	
	public void addToListenHistory() {
		
	}
	
	/**
	 * Stat 统计的Data， 该GA整理用于打印统计日志
	 */
	public StatData toStatData(int pageId) {
		return null;
	}
	
	
	public String getListenNumShow() {
		// Counts are display strings, not numbers.
		return "0";
	}
	
	public String getCollectNumShow() {
		return "0";
	}
	
	public String getLocalFilePath(){
		return "";
	}
	
}
