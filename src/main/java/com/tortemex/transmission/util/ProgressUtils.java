package com.tortemex.transmission.util;

/**
 * Reads the upload server's "status" string: character i (from 1) is '1' when block i is stored
 * and '0' when it is missing; character 0 is not a block. E.g. "0110" is 2 of 3 blocks.
 */
public class ProgressUtils {

    /**
     * The share of blocks stored, 0 to 1.
     */
    public static double getProgress(String status) {
        int blocks = status.length() - 1;
        if (blocks <= 0) {
            return 0;
        }
        int stored = 0;
        for (int i = 1; i < status.length(); i++) {
            if (status.charAt(i) == '1') {
                stored++;
            }
        }
        return (double) stored / blocks;
    }

    /**
     * True when each of the blockCount blocks is stored.
     */
    public static boolean isComplete(String status, int blockCount) {
        if (status.length() < blockCount + 1) {
            return false;
        }
        for (int i = 1; i <= blockCount; i++) {
            if (status.charAt(i) != '1') {
                return false;
            }
        }
        return true;
    }
}
