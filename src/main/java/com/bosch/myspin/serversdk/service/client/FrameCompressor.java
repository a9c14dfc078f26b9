package com.bosch.myspin.serversdk.service.client;

import android.graphics.Bitmap;
import android.os.MemoryFile;

import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

/**
 * Holds the captured frames of the app's screen for the car's head unit: the capture swaps a new
 * frame into frontBuffer, and FrameCompressionHandler compresses it into the memory shared with
 * the head unit.
 */
class FrameCompressor {

    interface BitmapCompressor {
        /**
         * Compresses the bitmap into the shared memory and returns the compressed size in bytes.
         */
        int compress(Bitmap bitmap, MemoryFile target) throws IOException;
    }

    final Object swapLock = new Object();

    boolean bufferSwapped;

    final Object frontBufferLock = new Object();

    Bitmap frontBuffer;

    MemoryFile sharedMemoryFile;

    BitmapCompressor bitmapCompressor;

    /**
     * size of the last compressed frame, which the head unit reads from the shared memory.
     */
    int compressedFrameSize;

    void handleCompressedUpdate(int compressedSize) {
        compressedFrameSize = compressedSize;
    }

    void reportCompressionError(int code, String message) {
        Logger.logError(Logger.LogComponent.ScreenCapturing, "MySpinServiceClient/" + code + " " + message, null);
    }
}
