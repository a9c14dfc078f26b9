// Stand-in for the Baidu location SDK: the options of a location request.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /** Network positioning only, no GPS. */
        Battery_Saving
    }

    String coorType;
    boolean needAddress;
    int scanSpan;
    LocationMode locationMode = LocationMode.Battery_Saving;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
