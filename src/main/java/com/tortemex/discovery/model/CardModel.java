/*
 * One feed card: a shared picture, title, subtitle and update time, with its content held in one
 * of four typed fields.
 */
package com.tortemex.discovery.model;

public class CardModel {
	public String type; // 点卡类型
	public long updateTime;
	// 点卡通过type分类属性对应不同的类
	public DemandAudio audio; // 节目资源
	public CardTv tv; // 电台
	public CardSpecial special; // 专题
	public CardProgram program; // 点播节目
	public String picUrl;
	public String title;
	public String subTitle;
}
