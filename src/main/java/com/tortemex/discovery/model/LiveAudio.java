/*
 * Represents one live radio channel as an Audio item, so that player, notification, share and
 * stats code can treat a channel like any other audio entry. Most Audio overrides read from a few
 * fields. tvname supplies both titles. nowEpg supplies the subtitle, second title and compere
 * line. tvlogo fills every image override shown here. androidstream is the play URL and
 * androidtvurl is the video URL. Identity rests on the numeric id alone, and the same id feeds the
 * share link, the comment unit and the stat record. Instances move between components through a
 * Parcel via LiveAudioCreator, or by Java serialization.
 */
package com.tortemex.discovery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.discovery.model.httpModel.StatData;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.ProgramListener;

import java.io.Serializable;

public class LiveAudio extends Audio implements Parcelable, Serializable {

	/**
	 * Fixed version id for Java serialization; if it changes, data serialized with the old value
	 * no longer deserializes into this class.
	 */
	private static final long serialVersionUID = 1413910787656002173L;
	private String tvname;
	private String androidstream;
	private int id;
	private String androidtvurl;
	private int hotNum;
	private String listenNumShow;
	private int pid;
	private String tvlogo;
	private String sortNum;
	private String collectNumShow;
	private String nextStartTime;
	private String nowStartTime;
	private String nowEpg;
	private String nextEpg;
	private long favCreateTime;
	private int favStatus;
	private String img194_194;
	private String img297_194;
	private String img100_100;
	private String img1164_564;

	/**
	 * Leaves every field at its default (0 or null), so the object is filled in field by field
	 * through the setters.
	 */
	public LiveAudio() {

	}

	// Read order must mirror writeToParcel, including the second tvname entry.
	public LiveAudio(Parcel in) {
		// The second tvname read overwrites the first with the same value, because writeToParcel
		// writes tvname twice. Both reads are still needed: dropping either one shifts every later
		// slot, so ints and strings would be read from the wrong positions.
		this.tvname = in.readString();
		this.androidstream = in.readString();
		this.id = in.readInt();
		this.androidtvurl = in.readString();
		this.tvname = in.readString();
		this.hotNum = in.readInt();
		this.listenNumShow = in.readString();
		this.pid = in.readInt();
		this.tvlogo = in.readString();
		this.sortNum = in.readString();
		this.collectNumShow = in.readString();
		this.nextStartTime = in.readString();
		this.nowStartTime = in.readString();
		this.nowEpg = in.readString();
		this.nextEpg = in.readString();
		// Reading stops at img297_194. favCreateTime, favStatus, img100_100 and img1164_564 are
		// not in the parcel, so a parcelled copy holds 0 or null for them.
		this.img194_194 = in.readString();
		this.img297_194 = in.readString();
	}

	public String getAndroidstream() {
		return androidstream;
	}

	public String getAndroidtvurl() {
		return androidtvurl;
	}

	@Override
	public String getBigScreenPicture() {
		return tvlogo;
	}

	@Override
	public String getCollectNumShow() {
		return collectNumShow;
	}

	@Override
	public String getFirstTitle() {
		return tvname;
	}

	public int getHotNum() {
		return hotNum;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getImg100_100() {
		return img100_100;
	}

	public String getImg1164_564() {
		return img1164_564;
	}

	public String getImg194_194() {
		return img194_194;
	}

	public String getImg297_194() {
		return img297_194;
	}

	@Override
	public String getListenNumShow() {
		return listenNumShow;
	}

	/**
	 * The program argument is ignored; the mini player always gets the channel logo.
	 */
	@Override
	public String getMiniPlayerImage(ProgramListener program) {
		return tvlogo;
	}

	@Override
	public String getMiniPlayerSubTitle() {
		return nowEpg;
	}

	public String getNextEpg() {
		return nextEpg;
	}

	public String getNextStartTime() {
		return nextStartTime;
	}

	@Override
	public String getNotificationBigImage() {
		return tvlogo;
	}

	@Override
	public String getNotificationSmallImage() {
		return tvlogo;
	}

	public String getNowEpg() {
		return nowEpg;
	}

	public String getNowStartTime() {
		return nowStartTime;
	}

	public int getPid() {
		return pid;
	}

	@Override
	public String getPlayerBg() {
		return tvlogo;
	}

	@Override
	public String getRemoteClientCompere() {
		return nowEpg;
	}

	@Override
	public String getSecondTitle() {
		return nowEpg;
	}

	public String getSortNum() {
		return sortNum;
	}

	@Override
	public String getTitle() {
		return tvname;
	}

	public String getTvlogo() {
		return tvlogo;
	}

	public String getTvname() {
		return tvname;
	}

	@Override
	public String getPlayUrl() {
		return androidstream;
	}

	@Override
	public String builderShareUrl() {
		// Appends three query parameters to a fixed base URL. For id 42 the query is
		// tvid=42&pf=android&v= followed by the app's version name. Uri.Builder encodes each
		// value, so spaces or symbols in the version name are escaped.
		Uri.Builder builder = Uri.parse("http://radio.example/webcall/tvradio.php").buildUpon();
		builder.appendQueryParameter("tvid", String.valueOf(getId()));
		builder.appendQueryParameter("pf", "android");
		builder.appendQueryParameter("v", DeviceUtils.getAppVersionName());
		return builder.toString();
	}

	@Override
	public String getcommentUrl() {
		// Passes the id to ApiRequests.formatUnit as a decimal string and returns its result as
		// the comment URL.
		return ApiRequests.formatUnit(String.valueOf(id));
	}

	@Override
	public String getVid3() {
		// The channel id as text: 42 becomes "42".
		return String.valueOf(id);
	}

	@Override
	public String getVideoUrl() {
		return androidtvurl;
	}

	@Override
	public int hashCode() {
		// Hashes only id, which keeps it consistent with equals. For id 42 the result is 31 * 1 +
		// 42 = 73.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a LiveAudio never equals a subclass instance or
		// another Audio type, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		LiveAudio other = (LiveAudio) obj;
		// Two channels are equal when their ids match, whatever their names, streams or EPG text.
		if (id != other.id)
			return false;
		return true;
	}

	public void setAndroidstream(String androidstream) {
		this.androidstream = androidstream;
	}

	public void setAndroidtvurl(String androidtvurl) {
		this.androidtvurl = androidtvurl;
	}

	public void setCollectNumShow(String collectNumShow) {
		this.collectNumShow = collectNumShow;
	}

	public long getFavCreateTime() {
		return favCreateTime;
	}

	public void setFavCreateTime(long favCreateTime) {
		this.favCreateTime = favCreateTime;
	}

	public int getFavStatus() {
		return favStatus;
	}

	public void setFavStatus(int favStatus) {
		this.favStatus = favStatus;
	}

	public void setHotNum(int hotNum) {
		this.hotNum = hotNum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg100_100(String img100_100) {
		this.img100_100 = img100_100;
	}

	public void setImg1164_564(String img1164_564) {
		this.img1164_564 = img1164_564;
	}

	public void setImg194_194(String img194_194) {
		this.img194_194 = img194_194;
	}

	public void setImg297_194(String img297_194) {
		this.img297_194 = img297_194;
	}

	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}

	public void setNextEpg(String nextEpg) {
		this.nextEpg = nextEpg;
	}

	public void setNextStartTime(String nextStartTime) {
		this.nextStartTime = nextStartTime;
	}

	public void setNowEpg(String nowEpg) {
		this.nowEpg = nowEpg;
	}

	public void setNowStartTime(String nowStartTime) {
		this.nowStartTime = nowStartTime;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

	public void setTvlogo(String tvlogo) {
		this.tvlogo = tvlogo;
	}

	public void setTvname(String tvname) {
		this.tvname = tvname;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Slot order: tvname, androidstream, id, androidtvurl, tvname again, then the remaining
		// fields. The Parcel constructor reads them back in exactly this order.
		dest.writeString(tvname);
		dest.writeString(androidstream);
		dest.writeInt(id);
		dest.writeString(androidtvurl);
		dest.writeString(tvname);
		dest.writeInt(hotNum);
		dest.writeString(listenNumShow);
		dest.writeInt(pid);
		dest.writeString(tvlogo);
		dest.writeString(sortNum);
		dest.writeString(collectNumShow);
		dest.writeString(nextStartTime);
		dest.writeString(nowStartTime);
		dest.writeString(nowEpg);
		dest.writeString(nextEpg);
		dest.writeString(img194_194);
		dest.writeString(img297_194);
	}

	/**
	 * Android finds this public static field named CREATOR by name when it rebuilds LiveAudio
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator<LiveAudio> CREATOR = new LiveAudioCreator();

	@Override
	public StatData toStatData(int type) {
		// Builds one stat record for this channel: the object id is the channel id, the category
		// is fixed at 2, the count is 1, and the caller's type is passed through unchanged.
		StatData statData = new StatData();
		statData.setObjId(id);
		statData.setStateCat(2);
		statData.setStatNum(1);
		statData.setStatType(type);
		return statData;
	}

}
