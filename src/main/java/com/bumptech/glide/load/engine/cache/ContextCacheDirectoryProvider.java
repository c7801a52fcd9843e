/*
 * Resolves a disk cache directory from an Android Context: the app's cache directory, or a named
 * child of it when a subdirectory name is set.
 */
package com.bumptech.glide.load.engine.cache;

import android.content.Context;

import java.io.File;

class ContextCacheDirectoryProvider implements DiskLruCacheFactory.CacheDirectoryProvider {
    final String subDirName;
    final Context context;

    ContextCacheDirectoryProvider(Context context, String subDirName) {
        this.context = context;
        this.subDirName = subDirName;
    }

    @Override
    public File getCacheDirectory() {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // A null subDirName returns the cache root itself.
        if (subDirName != null) {
            return new File(cacheDir, subDirName);
        }
        return cacheDir;
    }
}
