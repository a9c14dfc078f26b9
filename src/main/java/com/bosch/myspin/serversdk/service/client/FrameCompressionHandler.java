package com.bosch.myspin.serversdk.service.client;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

/**
 * Internal helper class, which handles the compression of the framebuffer.
 */
class FrameCompressionHandler implements Handler.Callback {

    /**
     * value at which the frame counter wraps around to zero.
     */
    private static final int MIN_COMPRESSION_LOGGING_COUNT = 10;

    /**
     * counter of compressed frames, wraps around.
     */
    private int frameCount;

    /**
     * compressed size of the last frame.
     */
    private int compressedSize;

    private final FrameCompressor owner;

    FrameCompressionHandler(FrameCompressor owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // wait until the buffers have been swapped
        synchronized (owner.swapLock) {
            // Waits only once, not in a loop; an interrupt is logged and compression then goes
            // ahead on whatever front buffer is there.
            if (!owner.bufferSwapped) {
                try {
                    owner.swapLock.wait();
                } catch (InterruptedException e) {
                    Logger.logError(Logger.LogComponent.ScreenCapturing, "MySpinServiceClient/Buffer swapping failed", e);
                }
            }
        }
        // The swap lock is released before this lock is taken, so the two are never held together.
        synchronized (owner.frontBufferLock) {
            if (owner.frontBuffer != null) {
                try {
                    Bitmap bitmap = owner.frontBuffer;
                    if (owner.sharedMemoryFile == null) {
                        owner.reportCompressionError(1, "SharedMemoryFile is null. Compression not started!");
                        // Leaves bufferSwapped set, so the next message does not wait.
                        return true;
                    }
                    compressedSize = owner.bitmapCompressor.compress(bitmap, owner.sharedMemoryFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Leaves bufferSwapped set and reports no update for this frame.
                    return true;
                }
                frameCount++;
                // Counts 0..9, then starts over.
                if (frameCount >= MIN_COMPRESSION_LOGGING_COUNT) {
                    frameCount = 0;
                }
                owner.handleCompressedUpdate(compressedSize);
                // Cleared so that the next message waits for a fresh swap.
                owner.bufferSwapped = false;
            } else {
                owner.reportCompressionError(2, "FrontBuffer is null. Compression not started!");
            }
            return true;
        }
    }
}
