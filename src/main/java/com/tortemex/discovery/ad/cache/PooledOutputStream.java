/*
 * ByteArrayOutputStream whose backing array comes from a BytePool and goes back to it: growth
 * swaps in a larger pooled array and releases the old one, and close or finalization hands the
 * current array back.
 */
package com.tortemex.discovery.ad.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledOutputStream extends ByteArrayOutputStream {
    private final BytePool pool;

    public PooledOutputStream(BytePool pool, int size) {
        this.pool = pool;
        this.buf = pool.getBuffer(Math.max(size, 256));
    }

    private void ensureCapacity(int needed) {
        if (count + needed > buf.length) {
            // 数据溢出
            byte[] newBuf = pool.getBuffer((count + needed) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, count);
            pool.release(this.buf);
            this.buf = newBuf;
        }
    }

    @Override
    public void close() throws IOException {
        pool.release(this.buf);
        this.buf = null;
        super.close();
    }


    @Override
    public void finalize() {
        pool.release(this.buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
