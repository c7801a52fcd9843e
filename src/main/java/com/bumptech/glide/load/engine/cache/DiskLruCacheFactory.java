/*
 * Builds a disk cache from a size limit and a directory supplied by a CacheDirectoryProvider,
 * which is asked for the directory only when build runs; the string constructor supplies a
 * PathCacheDirectoryProvider.
 */
package com.bumptech.glide.load.engine.cache;

import java.io.File;

/**
 * A DiskCache factory for creating {@link DiskLruCacheWrapper}s with a known cache size
 * and location.
 */
public class DiskLruCacheFactory implements DiskCache.Factory {
    private final int maxSize;
    private final CacheDirectoryProvider directoryProvider;

    public DiskLruCacheFactory(CacheDirectoryProvider directoryProvider, int maxSize) {
        this.maxSize = maxSize;
        this.directoryProvider = directoryProvider;
    }

    public DiskLruCacheFactory(final String imageManagerName, final String imageManagerDirectory,
            int maxSize) {
        this(new PathCacheDirectoryProvider(imageManagerName, imageManagerDirectory), maxSize);
    }

    @Override
    public DiskCache build() {
        File cacheDir = directoryProvider.getCacheDirectory();
        if (cacheDir == null) {
            return null;
        }
        // mkdirs returns false when the directory already exists, so the build continues in that
        // case; it gives up with null when the path is missing or is a regular file.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        return DiskLruCacheWrapper.create(cacheDir, maxSize);
    }

    /** Provider for Cache Directorys. */
    public interface CacheDirectoryProvider {
        File getCacheDirectory();
    }
}
