/*
 * Immutable record of thirteen client strings, made Parcelable so it can be written to a Parcel
 * and rebuilt from it. Values are set only through the public constructor. The private Parcel
 * constructor reads the strings back in the order writeToParcel writes them, and CREATOR calls it.
 */
package com.tortemex.discovery.ad.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户端基础信息: the device report that AdService posts once a day to the ad server as JSON (Gson
 * names the keys after the fields). It travels to the service as a Parcelable intent extra.
 */
public class ClientInfo implements Parcelable {
    private final String clientId;
    private final String model;
    private final String device;
    private final String os;
    private final String platform;
    private final String pixelRate;
    private final String width;
    private final String height;
    private final String operators;
    private final String yid;
    private final String deviceToken;
    private final String mac;
    private final String lang;

    public ClientInfo(String clientId, String model, String device, String os, String platform, String pixelRate,
                      String width, String height, String operators, String yid, String deviceToken, String mac,
                      String lang) {
        this.clientId = clientId;
        this.model = model;
        this.device = device;
        this.os = os;
        this.platform = platform;
        this.pixelRate = pixelRate;
        this.width = width;
        this.height = height;
        this.operators = operators;
        this.yid = yid;
        this.deviceToken = deviceToken;
        this.mac = mac;
        this.lang = lang;
    }

    /**
     * Java evaluates arguments left to right, so the Nth readString fills the Nth constructor
     * parameter, which must match the Nth write in writeToParcel.
     */
    private ClientInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString());
    }

    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel in) {
            return new ClientInfo(in);
        }

        @Override
        public ClientInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ClientInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Field order here is the wire format. A new field must go in the same position here and in
     * the Parcel constructor, or every later field shifts into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(model);
        dest.writeString(device);
        dest.writeString(os);
        dest.writeString(platform);
        dest.writeString(pixelRate);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(operators);
        dest.writeString(yid);
        dest.writeString(deviceToken);
        dest.writeString(mac);
        dest.writeString(lang);
    }
}
