/*
 * Sorts files for listing: directories before regular files, then case-insensitively by name.
 */
package com.campus.util;

import java.io.File;
import java.util.Comparator;

/**
 *  文件排序使用的比较器，按名称排序，文件夹优先
 */
final class FileNameComparator implements Comparator<File> {

    @Override
    public int compare(File file1, File file2) {
        if (file1 == file2)
            return 0;
        if (file1.isDirectory() && file2.isFile())
            return -1;
        if (file1.isFile() && file2.isDirectory())
            return 1;
        // Two directories, or two regular files, compare by name ignoring case, so "apple" sorts
        // before "Banana".
        return file1.getName().compareToIgnoreCase(file2.getName());
    }

}
