/*
 * Plain holder for one storage location row: its kind, path, free space and checked flag.
 */
package com.tortemex.discovery.activity;

class StoragePathInfo {
    int storageType;
    String path;
    long freeSpace;
    boolean checked;
}
