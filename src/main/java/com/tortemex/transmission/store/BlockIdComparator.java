/*
 * Orders upload blocks by their keys read as long numbers, smallest first. A key that is not a
 * number makes compare throw NumberFormatException.
 */
package com.tortemex.transmission.store;

import com.tortemex.transmission.upload.UploadBlock;

import java.util.Comparator;

class BlockIdComparator implements Comparator<UploadBlock> {
    final TaskStore store;

    BlockIdComparator(TaskStore store) {
        this.store = store;
    }

    @Override
    public int compare(UploadBlock lhs, UploadBlock rhs) {
        Long left = Long.parseLong(lhs.getKey());
        Long right = Long.parseLong(rhs.getKey());
        return left > right ? 1 : (left < right ? -1 : 0);
    }
}
