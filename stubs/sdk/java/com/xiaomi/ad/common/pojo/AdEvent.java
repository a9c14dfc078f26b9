// Stand-in for the Xiaomi ad SDK: an event of a shown ad; mType tells which.
package com.xiaomi.ad.common.pojo;

public class AdEvent {
    public int mType;
}
