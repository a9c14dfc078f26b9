// Stand-in for the Xiaomi ad SDK: the error an ad request reports (none fails here).
package com.xiaomi.ad.common.pojo;

public class AdError {
}
