/*
 * Orders files newest first: rhs is compared before lhs, so a file modified at 2000 sorts ahead of
 * one at 1000.
 */
package com.campus.activity;

import java.io.File;
import java.util.Comparator;

class FileLastModifiedComparator implements Comparator<File> {
    final OfflinePageActivity.OfflineFileLoader owner;

    FileLastModifiedComparator(OfflinePageActivity.OfflineFileLoader owner){
        this.owner = owner;
    }

    @Override
    public int compare(File lhs, File rhs) {
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }
}
