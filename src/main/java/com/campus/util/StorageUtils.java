/*
 * Lists the storage roots a download folder can be picked on. The primary external storage comes
 * first, then the root of each mounted secondary volume, found by climbing up from the app's own
 * files directory on that volume. Each root is an immutable path with a removable flag. The list
 * is built fresh on every call from the AppContext application context.
 */
package com.campus.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;

/** The storage volumes a download folder can be picked on. */
public class StorageUtils {

    /**
     * Immutable pair of a volume's absolute path and whether that volume can be removed.
     */
    public static class StorageRoot {
        private final String path;
        private final boolean removable;

        public StorageRoot(String path, boolean removable) {
            this.path = path;
            this.removable = removable;
        }

        public String getPath() {
            return path;
        }

        public boolean isRemovable() {
            return removable;
        }
    }

    /** The primary storage, then each mounted removable volume (SD card). */
    public static List<StorageRoot> getStorageRoots() {
        List<StorageRoot> roots = new ArrayList<StorageRoot>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null) {
            roots.add(new StorageRoot(primary.getAbsolutePath(), Environment.isExternalStorageRemovable()));
        }
        Context context = AppContext.getInstance().getContext();
        // Index 0 of getExternalFilesDirs is the primary volume, which is already added, so the
        // loop starts at 1; entries can be null for volumes that are not available.
        File[] appDirs = context.getExternalFilesDirs(null);
        for (int i = 1; appDirs != null && i < appDirs.length; i++) {
            File dir = appDirs[i];
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            // <volume>/Android/data/<package>/files: the volume is four levels up
            File volume = dir;
            for (int up = 0; up < 4 && volume.getParentFile() != null; up++) {
                volume = volume.getParentFile();
            }
            roots.add(new StorageRoot(volume.getAbsolutePath(), true));
        }
        return roots;
    }
}
