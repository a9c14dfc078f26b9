/*
 * Orders byte arrays by length, shortest first, for the pool's sorted list.
 */
package com.tortemex.discovery.ad.cache;

import java.util.Comparator;

final class BufferSizeComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] lhs, byte[] rhs) {
        return lhs.length - rhs.length;
    }
}
