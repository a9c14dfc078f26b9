/*
 * Two global mutable flags for mobile-network play and download, both off by default.
 */
package com.tortemex.discovery.toolbox;

/**
 * 开关类
 */
public class Switches {

    public static boolean mobilePlayAllowed = false;
    public static boolean mobileDownloadAllowed = false;

}
