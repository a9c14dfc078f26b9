/*
 * Keeps released byte arrays for reuse, up to maxSize total bytes, in two lists that hold the same
 * arrays: one sorted by length for best-fit lookup, one in release order for eviction. release
 * adds to both and evicts the oldest until the total fits; getBuffer hands out the smallest stored
 * array that is long enough, removing it from both lists, or allocates a new one.
 */
package com.tortemex.discovery.ad.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class BytePool {

    /**
     * 缓存空间保持的byte数量
     */
    private final int maxSize;

    /**
     * 尺寸从小到大排列的缓存数组
     */
    private final List<byte[]> sortedBuffers = new ArrayList<byte[]>(64);

    /**
     * 使用LRU队列缓存的buffer
     */
    private final List<byte[]> lruOrder = new LinkedList<byte[]>();

    /**
     * 当前缓存空间占用的byte数量
     */
    private int currentSize = 0;

    public BytePool(int maxSize) {
        this.maxSize = maxSize;
    }

    private synchronized void evictOverflow() {
        // Evicts the oldest-released array first; List.remove(Object) finds it by equals, which
        // for arrays is identity.
        while (currentSize > maxSize) {
            byte[] buf = lruOrder.remove(0);
            sortedBuffers.remove(buf);
            currentSize -= buf.length;
        }
    }

    /**
     * 释放缓存
     *
     * @param buf 需要释放的缓存
     */
    public synchronized void release(byte[] buf) {
        // Arrays larger than the whole pool are dropped rather than stored.
        if (buf == null || buf.length > maxSize) {
            return;
        }
        lruOrder.add(buf);
        int insertAt = Collections.binarySearch(sortedBuffers, buf, sizeComparator);
        if (insertAt < 0) {
            // binarySearch returns -(insertion point)-1 when no equal length exists, so -3 becomes
            // index 2.
            insertAt = -insertAt - 1;
        }
        sortedBuffers.add(insertAt, buf);
        currentSize += buf.length;
        evictOverflow();
    }

    /**
     * 从缓存池获取长度不小于size的缓存，没有时新建
     *
     * @param size byte[]的长度
     * @return 长度可能大于size的byte[]
     */
    public synchronized byte[] getBuffer(int size) {
        for (int i = 0; i < sortedBuffers.size(); i++) {
            byte[] buf = sortedBuffers.get(i);
            if (buf.length >= size) {
                currentSize -= buf.length;
                sortedBuffers.remove(i);
                lruOrder.remove(buf);

                return buf;
            }
        }
        return new byte[size];
    }


    private static final Comparator<byte[]> sizeComparator = new BufferSizeComparator();
}
