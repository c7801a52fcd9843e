/*
 * A disk cache factory that puts the cache in a subdirectory of the Context's cache directory,
 * using a default name and size unless both are given.
 */
package com.bumptech.glide.load.engine.cache;

import android.content.Context;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {
    public ImageDiskCacheFactory(Context context) {
        this(context, "image_manager_disk_cache", 262144000);
    }

    public ImageDiskCacheFactory(Context context, String directory, int maxSize) {
        super(new ContextCacheDirectoryProvider(context, directory), maxSize);
    }
}
