/*
 * Holds together the memory cache, bitmap pool and decode format that bitmap decoding works with,
 * along with a Handler for posting work to the main thread.
 */
package com.bumptech.glide.load.engine.decode;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.pool.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

/**
 * Holds the memory cache, bitmap pool and decode format used for {@link android.graphics.Bitmap}s.
 */
public final class BitmapDecodeConfig {
    private final MemoryCache memoryCache;
    private final BitmapPool bitmapPool;
    private final DecodeFormat decodeFormat;
    /**
     * Built on the main Looper explicitly, so the Handler targets the main thread whichever thread
     * constructs this config.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapDecodeConfig(MemoryCache memoryCache, BitmapPool bitmapPool,
            DecodeFormat decodeFormat) {
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
