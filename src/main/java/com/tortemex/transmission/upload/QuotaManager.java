package com.tortemex.transmission.upload;

/**
 * Limits how many block-upload chains run at once. Each chain takes the next queued block of any
 * task from TaskStore, so one chain drains the whole queue.
 */
public class QuotaManager {

    private static final int MAX_QUOTA = 1;

    private static final QuotaManager instance = new QuotaManager();

    private int available = MAX_QUOTA;

    public static QuotaManager getInstance() {
        return instance;
    }

    /**
     * Takes a slot: returns the slots left (0 or more), or -1 when none was free.
     */
    public synchronized int borrowQuota() {
        if (available <= 0) {
            return -1;
        }
        available--;
        return available;
    }

    /**
     * Gives a slot back (never above the limit); returns the slots free now.
     */
    public synchronized int returnQuota() {
        if (available < MAX_QUOTA) {
            available++;
        }
        return available;
    }
}
