/*
 * A final class with no members.
 */
package com.tortemex.discovery.download;

public final class DownloadConstants {
}
